/*
 * Presenter for the KPI tab, which loads the page in two stages, each zipping two server responses
 * into one bean. requestGetPageInitConfig pairs the achievements blank-page flag with the home
 * data, reusing TabInvitePageBean. requestGetPageRealConfig loads the top list and the bottom
 * configuration into a TabKpiPageBean. Requests run on the io scheduler and view callbacks on the
 * Android main thread, with each subscription passed to addCompositeDisposable. The class keeps no
 * state and enforces no order between the two stages.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.TabHomeNewInfoBean;
import com.quasavik.easybuy.bean.TabInvitePageBean;
import com.quasavik.easybuy.bean.TabKpiBottomConfigBean;
import com.quasavik.easybuy.bean.TabKpiPageBean;
import com.quasavik.easybuy.bean.TabKpiTopConfigBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.TabKpiContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public final class TabKpiPresenter extends AppPresenter<TabKpiContract.View> implements TabKpiContract.Presenter {

    public TabKpiPresenter(TabKpiContract.View view) {
        super(view);
    }

    @Override
    public void requestGetPageInitConfig() {
        Observable<String> homeOb = XytsApi().getTabHomeData().map(new XytsResponseFunction());
        Observable<String> kpiOb = XytsApi()
                .queryIsInviteDataEmpty("ACHIEVEMENTS")
                .map(new XytsResponseFunction());


        addCompositeDisposable(
                Observable
                        .zip(
                                kpiOb,
                                homeOb,
                                new BiFunction<String, String, TabInvitePageBean>() {
                                    @Override
                                    public TabInvitePageBean apply(String kpiJson, String homeJson) throws Exception {
                                        JSONObject obj = new JSONObject(kpiJson);
                                        // A missing or non-boolean isBlankPage yields false, so
                                        // the page is then treated as having data.
                                        boolean isEmpty = obj.optBoolean("isBlankPage");
                                        TabHomeNewInfoBean bean = TabHomeNewInfoBean.parse(homeJson);
                                        TabInvitePageBean pageBean = new TabInvitePageBean();
                                        pageBean.setDataEmpty(isEmpty);
                                        pageBean.setInfo(bean);
                                        return pageBean;
                                    }
                                }

                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<TabInvitePageBean>() {
                                    @Override
                                    public void accept(TabInvitePageBean bean) throws Exception {
                                        getView().responseGetPageInitConfigSuccess(bean);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        getView().responseGetPageInitConfigFailure(e);
                                    }
                                }
                        )
        );
    }

    @Override
    public void requestGetPageRealConfig() {
        Observable<String> topOb = XytsApi()
                .getTabKpiTopList()
                .map(new XytsResponseFunction());
        Observable<String> bottomOb = XytsApi()
                .getTabKpiConfigBottom()
                .map(new XytsResponseFunction());


        addCompositeDisposable(
                Observable.zip(
                        topOb,
                        bottomOb,
                        new BiFunction<String, String, TabKpiPageBean>() {
                            @Override
                            public TabKpiPageBean apply(String topJson, String bottomJson) throws Exception {

                                TabKpiPageBean bean = new TabKpiPageBean();
                                bean.setTop(TabKpiTopConfigBean.parse(topJson));
                                bean.setBottom(TabKpiBottomConfigBean.parse(bottomJson));
                                return bean;
                            }
                        }
                )

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<TabKpiPageBean>() {
                                            @Override
                                            public void accept(TabKpiPageBean bean) throws Exception {
                                                // A bottom configuration with an empty progress bar
                                                // list is reported as failure. The exception thrown
                                                // here is passed by RxJava to the failure consumer,
                                                // so responseGetPageRealConfigSuccess only ever sees
                                                // at least one progress bar entry. If either getter
                                                // returned null, the resulting exception would end
                                                // in the failure callback too.
                                                if (bean.getBottom().getProgressBar().size() < 1) {
                                                    throw new RuntimeException("");
                                                }
                                                getView().responseGetPageRealConfigSuccess(bean);
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                getView().responseGetPageRealConfigFailure(e);
                                            }
                                        }
                                )
        );

    }
}
