/*
 * Presenter for a home tab that implements TabHomeContract. requestGetTabHomeConfig fetches the
 * home base info, parses it with TabHomeBaseInfoBean.parse and wraps it in a new TabHomeBean
 * before passing it to the view. The request runs on the io scheduler and the view callbacks on
 * the Android main thread, and the subscription goes to addCompositeDisposable.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.TabHomeBaseInfoBean;
import com.quasavik.easybuy.bean.TabHomeBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.TabHomeContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class TabTestHomePresenter extends AppPresenter<TabHomeContract.View> implements TabHomeContract.Presenter {

    public TabTestHomePresenter(TabHomeContract.View view) {
        super(view);
    }

    @Override
    public void requestGetTabHomeConfig() {
        addCompositeDisposable(
                XytsApi().getTabHomeBaseInfo()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String json) throws Exception {
                                                // Parsing runs in the success consumer on the main
                                                // thread; if it throws, RxJava routes the exception
                                                // to the failure consumer, so the view gets
                                                // responseGetTabHomeConfigFailure. Only the base
                                                // info is set on the new bean.
                                                TabHomeBaseInfoBean baseInfo = TabHomeBaseInfoBean.parse(json);
                                                TabHomeBean bean = new TabHomeBean();
                                                bean.setBeanInfo(baseInfo);
                                                getView().responseGetTabHomeConfigSuccess(bean);
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                getView().responseGetTabHomeConfigFailure(throwable);
                                            }
                                        }
                                )

        );
    }

}
