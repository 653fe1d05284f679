/*
 * Handles the registration screen's two network steps: requesting an SMS code for a phone number
 * and submitting the registration. Both run on the io scheduler, map their response to a string
 * with XytsResponseFunction, and report to the view on the main thread. The code request only
 * signals success or failure, while the registration step hands its raw JSON to the view to read.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.RefisterContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册P层
 */
public class RegisterPresenter extends AppPresenter<RefisterContract.View> implements RefisterContract.Presenter {
    public RegisterPresenter(RefisterContract.View view) {
        super(view);
    }

    /**
     * Requests the code through getSmsCodeOfCompleteInfo. The returned string is ignored, so only
     * the fact of success reaches the view.
     */
    @Override
    public void requestGetLoginSmsCode(String phone) {
        this.addCompositeDisposable(
                this.XytsApi()
                        .getSmsCodeOfCompleteInfo(phone)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                getView().responseGetLoginSmsCodeSuccess();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetLoginSmsCodeFailure(throwable);
                            }
                        })
        );
    }

    /**
     * The four arguments go to setRefisterUser unchanged. Nothing is checked here, so empty or
     * null values are left for the server to handle.
     */
    @Override
    public void requestRefisterUser(String phone, String code, String smsCode, String referer) {
        this.addCompositeDisposable(
                this.XytsApi().setRefisterUser(phone, code, smsCode, referer)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // The whole response JSON is passed on unparsed, through the view
                                // method named requestGetUserPasswrod.
                                getView().requestGetUserPasswrod(json);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().requestGetUserPasswrodFailure(throwable);
                            }
                        })
        );
    }
}
