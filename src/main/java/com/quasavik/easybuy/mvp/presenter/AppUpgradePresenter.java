/*
 * Asks the server whether a newer app version exists and hands the parsed AppUpgradeBean, or the
 * error, to the view on the main thread.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.AppUpgradeBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.AppUpgradeContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Generic in the view type and not final, so a presenter whose view extends
 * AppUpgradeContract.View, as TabMeContract.View and XytsSettingContract.View do, can subclass
 * this to inherit requestCheckUpdate.
 */
public class AppUpgradePresenter<T extends AppUpgradeContract.View> extends AppPresenter<T>
        implements AppUpgradeContract.Presenter {

    public AppUpgradePresenter(T view) {
        super(view);
    }

    @Override
    public void requestCheckUpdate() {
        addCompositeDisposable(XytsApi().checkAppUpgrade()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().responseCheckUpdateSuccess(AppUpgradeBean.parse(result));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseCheckUpdateFailure(throwable);
                    }
                }));
    }
}
