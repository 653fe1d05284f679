/*
 * Builds the model for the KPI level page from two server answers. Each answer is mapped through
 * XytsResponseFunction, and Observable.zip combines them. Both Strings are parsed into one
 * KpiLevelPageBean off the main thread, and the view receives it on the main thread. No state is
 * kept, and each call makes both requests again.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.KpiLevelInfoBean;
import com.quasavik.easybuy.bean.KpiLevelPageBean;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.KpiLevelContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * kpi等级页面P层
 * <p>
 * The level info and the home menu are fetched in parallel and joined by zip, so the view gets
 * both or one failure.
 */
public final class KpiLevelPresenter extends AppPresenter<KpiLevelContract.View> implements KpiLevelContract.Presenter {

    public KpiLevelPresenter(KpiLevelContract.View view) {
        super(view);
    }

    @Override
    public void requestGetPageConfig() {
        // Nothing is requested yet. Both Observables are only assembled here, and the calls start
        // when zip is subscribed below.
        Observable<String> infoOb = XytsApi().getKpiUpgradeInfo().map(new XytsResponseFunction());
        Observable<String> menuOb = XytsApi().getTabHomeMenu().map(new XytsResponseFunction());

        addCompositeDisposable(
                Observable.zip(
                        infoOb,
                        menuOb,
                        new BiFunction<String, String, KpiLevelPageBean>() {
                            // zip calls this once, after each source has emitted one item. If
                            // either source completes without emitting, zip never calls it, and
                            // the view gets neither callback.
                            @Override
                            public KpiLevelPageBean apply(String infoJson, String menuJson) throws Exception {
                                KpiLevelPageBean bean = new KpiLevelPageBean();
                                // A parse exception thrown by either parse call goes to the
                                // failure consumer, the same as a network error.
                                bean.setInfo(KpiLevelInfoBean.parse(infoJson));
                                bean.setMenus(TabHomeSubMenuBean.parseAll(menuJson));
                                return bean;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<KpiLevelPageBean>() {
                            @Override
                            public void accept(KpiLevelPageBean bean) throws Exception {
                                getView().responseGetPageConfigSuccess(bean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                getView().responseGetPageConfigFailure(e);
                            }
                        }));
    }
}
