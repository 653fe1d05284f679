/*
 * Runs the two steps of closing an account: first requesting a verification code for the given
 * mobile number, then deleting the account with the code the user enters. Both calls go through
 * XytsResponseFunction on the io scheduler and answer the view on the main thread.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.CancelAccountSubmitContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CancelAccountSubmitPresenter extends AppPresenter<CancelAccountSubmitContract.View>
        implements CancelAccountSubmitContract.Presenter {
    public CancelAccountSubmitPresenter(CancelAccountSubmitContract.View view) {
        super(view);
    }

    @Override
    public void requestUserCancelAccountCode(String mobile) {
        addCompositeDisposable(XytsApi().userCancelAccount(mobile)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The mapped response String is passed to the view as is, unlike the
                        // deletion step, which reports success without any data.
                        getView().requestUserCancelAccountCodeSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestUserCancelAccountCodeFailure(throwable);
                    }
                }));

    }

    @Override
    public void requestDelAppUser(String code) {
        // No local check is made on code; whether it is accepted is decided by the delAppUser
        // call, and any error from that call arrives through requestDelAppUserFailure.
        addCompositeDisposable(XytsApi().delAppUser(code)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().requestDelAppUserSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestDelAppUserFailure(throwable);
                    }
                }));
    }
}
