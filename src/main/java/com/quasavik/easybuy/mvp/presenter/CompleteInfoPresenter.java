/*
 * Sends the SMS-code request and three variants of the user-info completion to the server through
 * XytsApi. Each variant is one RxJava chain: the request runs on the io scheduler, the response is
 * mapped through XytsResponseFunction to a String, and exactly one matching success or failure
 * method is called on the view on the Android main thread. Nothing is kept between calls. Each
 * call subscribes on its own, so calling a method again starts another request alongside the
 * first. The three completion variants differ only in the endpoint, the presence of userNo and the
 * view callbacks they report to.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.CompleteInfoContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 完善用户信息P层
 * <p>
 * The arguments go to the server in the order the screen passes them (openId, userNo, phone, SMS
 * code, real name, id card), and each success hands the raw data, the login key, to the view.
 */
public final class CompleteInfoPresenter extends AppPresenter<CompleteInfoContract.View> implements CompleteInfoContract.Presenter {

    public CompleteInfoPresenter(CompleteInfoContract.View view) {
        super(view);
    }

    /**
     * The code is sent for the PERFECTINFORMATION business type.
     */
    @Override
    public void requestGetSmsCode(String mobile) {
        // The chain is handed to addCompositeDisposable from AppPresenter. subscribeOn acts on the
        // upstream subscription wherever it is placed, so the network call still runs on io even
        // though observeOn is written before it.
        addCompositeDisposable(XytsApi().getSmsCodeOfCompleteId(mobile)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The mapped String is discarded, so the view only learns that the code
                        // was sent.
                        getView().responseGetSmsCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error ends the chain here on the main thread, whether it comes from
                        // the network call or from XytsResponseFunction.
                        getView().responseGetSmsCodeFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestCompleteUserInfo(String openId, String phoneNo, String checkCode, String realName, String idCard) {
        // This variant carries no userNo, unlike the two below. Its five values are forwarded to
        // completeUserInfo in the order they arrive.
        addCompositeDisposable(XytsApi().completeUserInfo(openId, phoneNo, checkCode, realName, idCard)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // data goes to the view unparsed, so any reading of its fields happens in
                        // the view.
                        getView().responseCompleteUserInfoSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseCompleteUserInfoFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestCompleteUserInfoForLogin(String openId, String userNo, String phoneNo, String checkCode,
                                                String realName, String idCard) {
        // This is the same chain as requestCompleteUserInfo, with the extra userNo, the
        // completeUserInfoForLogin endpoint and the ForLogin view callbacks.
        addCompositeDisposable(XytsApi().completeUserInfoForLogin(openId, userNo, phoneNo, checkCode, realName, idCard)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        getView().responseCompleteUserInfoForLoginSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseCompleteUserInfoForLoginFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestCompleteUserInfoForWechat(String openId, String userNo, String phoneNo, String checkCode,
                                                 String realName, String idCard) {
        // This has the same shape as the login variant but calls completeUserInfoForWechat and
        // reports through the ForWechat callbacks. The screen chooses which flow runs by which
        // method it calls.
        addCompositeDisposable(XytsApi().completeUserInfoForWechat(openId, userNo, phoneNo, checkCode, realName, idCard)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        getView().responseCompleteUserInfoForWechatSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseCompleteUserInfoForWechatFailure(throwable);
                    }
                }));
    }
}
