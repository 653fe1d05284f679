/*
 * Presenter for the user's me tab. requestGetPageData loads the user info, the menu entries and
 * the unread-message data in one zipped step and hands a combined TabMeBean to the view.
 * requestSetNotice sends a device token to the server through userChanger. It extends
 * AppUpgradePresenter rather than AppPresenter. Requests run on the io scheduler and view
 * callbacks on the Android main thread, and each subscription is passed to addCompositeDisposable.
 */
package com.quasavik.easybuy.mvp.presenter;

import android.util.Log;

import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.bean.TabMeBean;
import com.quasavik.easybuy.bean.TabMeUnreadBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.TabMeContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.SPConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class TabMePresenter extends AppUpgradePresenter<TabMeContract.View> implements TabMeContract.Presenter {

    public TabMePresenter(TabMeContract.View view) {
        super(view);
    }

    @Override
    public void requestGetPageData() {

        // The three sources are mapped through XytsResponseFunction each on its own, so the zipper
        // receives three strings in the order info, menu, unread.
        Observable<String> infoOb = XytsApi()
                .getTabMeInfo()
                .map(new XytsResponseFunction());
        Observable<String> menuOb = XytsApi()
                .getTabMeMenu()
                .map(new XytsResponseFunction());
        Observable<String> unreadOb = XytsApi()
                .getUnreadMessage()
                .map(new XytsResponseFunction());

        addCompositeDisposable
                (
                        Observable
                                .zip(
                                        infoOb,
                                        menuOb,
                                        unreadOb,
                                        new Function3<String, String, String, TabMeBean>() {
                                            @Override
                                            public TabMeBean apply(String infoJson, String menuJson, String unReadJson) throws Exception {
                                                // The raw info and menu JSON are written to the
                                                // Android log at error level, on the io thread; the
                                                // unread JSON is not logged.
                                                Log.e("requestGetPageData", infoJson);
                                                Log.e("getTabMeMenu", menuJson);
                                                UserInfoBean infoBean = UserInfoBean.parse(infoJson);
                                                ArrayList<TabHomeSubMenuBean> menuBean = TabHomeSubMenuBean.parseAll(menuJson);
                                                TabMeUnreadBean unReadBean = TabMeUnreadBean.parse(unReadJson);
                                                TabMeBean bean = new TabMeBean();
                                                bean.setInfo(infoBean);
                                                bean.setList(menuBean);
                                                bean.setUnread(unReadBean);
                                                return bean;
                                            }
                                        }
                                )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe
                                        (
                                                new Consumer<TabMeBean>() {
                                                    @Override
                                                    public void accept(TabMeBean bean) throws Exception {
                                                        // Fewer than two menu entries counts as failure:
                                                        // throwing inside the success consumer makes RxJava
                                                        // call the failure consumer instead. So an empty or
                                                        // one-entry menu list never reaches
                                                        // responseGetPageDataSuccess, and a null list would
                                                        // end in the failure callback the same way.
                                                        if (bean.getList().size() < 2) {
                                                            throw new RuntimeException("");
                                                        }
                                                        getView().responseGetPageDataSuccess(bean);
                                                    }
                                                },
                                                new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable e) throws Exception {
                                                        getView().responseGetPageDataFailure(e);
                                                    }
                                                }
                                        )
                );
    }

    @Override
    public void requestSetNotice(String deviceToken) {
        Log.e("MainTabMeFragment",deviceToken+"----requestSetNotice");
        addCompositeDisposable(
                XytsApi()
                        .userChanger(SPConfig.DEVICE_TOKEN, deviceToken)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String json) throws Exception {
                                                getView().requestSetNoticeSuccess();
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                getView().requestSetBoticeFailure(e);

                                            }
                                        }
                                )
        );
    }

}
