/*
 * Resets the login password in two calls. The first requests an SMS code for the username; the
 * second submits that code with the new password typed twice. Each call maps its reply through
 * XytsResponseFunction, runs on the io scheduler and reports to the view on the main thread.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.ChangePasswrodContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswrodPresenter extends AppPresenter<ChangePasswrodContract.View>
        implements ChangePasswrodContract.Presenter {

    public ChangePasswrodPresenter(ChangePasswrodContract.View view) {
        super(view);
    }

    @Override
    public void requestGetLoginSmsCode(String username) {
        // Success carries no data: the view learns only that the code request went through, and
        // any failure arrives as a throwable.
        addCompositeDisposable(XytsApi().getSmsCodeOfCompletePass(username)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().responseGetLoginSmsCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetLoginSmsCodeFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestSetUserPasswrod(String username, String captcha,
                                       String password, String confirmPassword) {
        // password and confirmPassword are both sent as given; this class does not compare them,
        // so a mismatch is not caught here.
        addCompositeDisposable(XytsApi().setUserLoginPassweod(username, captcha, password, confirmPassword)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The mapped String is handed to requestGetUserPasswrod unparsed, leaving
                        // any interpretation of the reply to the view.
                        getView().requestGetUserPasswrod(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestGetUserPasswrodFailure(throwable);
                    }
                }));
    }
}
