/*
 * Loads the old home tab in one step by zipping three requests (menu, base info and banner) into a
 * single TabHomeBean. All three run on the io scheduler, are mapped by XytsResponseFunction, and
 * are parsed inside the zip function; the view receives the bean on the main thread. A menu with
 * fewer than two entries is turned into a failure, so the view's failure method handles it the
 * same way as a network error.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.TabHomeAdBean;
import com.quasavik.easybuy.bean.TabHomeBaseInfoBean;
import com.quasavik.easybuy.bean.TabHomeBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.TabHomeContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 首页（旧版）
 */
public final class TabHomePresenter extends AppPresenter<TabHomeContract.View> implements TabHomeContract.Presenter {
    public TabHomePresenter(TabHomeContract.View view) {
        super(view);
    }

    @Override
    public void requestGetTabHomeConfig() {
        // zip waits for all three responses and fails if any one of them fails. The argument order
        // makes s the menu, s2 the base info and s3 the banner.
        this.addCompositeDisposable(
                Observable.zip(this.XytsApi()
                                .getTabHomeMenu()
                                .map(new XytsResponseFunction()),
                        this.XytsApi()
                                .getTabHomeBaseInfo()
                                .map(new XytsResponseFunction()),
                        this.XytsApi()
                                .getTabHomeBanner()
                                .map(new XytsResponseFunction()), new Function3<String, String, String, TabHomeBean>() {
                            @Override
                            public TabHomeBean apply(String s, String s2, String s3) throws Exception {
                                ArrayList<TabHomeSubMenuBean> list = TabHomeSubMenuBean.parseAll(s);
                                TabHomeBaseInfoBean infoBean = TabHomeBaseInfoBean.parse(s2);
                                ArrayList<TabHomeAdBean> adlist = TabHomeAdBean.parse(s3);
                                TabHomeBean config = new TabHomeBean();
                                config.setMenuList(list);
                                config.setBeanInfo(infoBean);
                                config.setBanners(adlist);
                                return config;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<TabHomeBean>() {
                            @Override
                            public void accept(TabHomeBean tabHomeBean) throws Exception {
                                ArrayList<TabHomeSubMenuBean> list = tabHomeBean.getMenuList();
                                // The result is accepted only with at least two menu entries; a
                                // null list, zero entries or one entry is rejected. Throwing
                                // inside the success consumer makes RxJava dispose the
                                // subscription and pass this exception to the failure consumer
                                // below.
                                if (list == null || list.size() < 2) {
                                    throw new RuntimeException("");
                                } else {
                                    getView().responseGetTabHomeConfigSuccess(tabHomeBean);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetTabHomeConfigFailure(throwable);
                            }
                        }));
    }
}
