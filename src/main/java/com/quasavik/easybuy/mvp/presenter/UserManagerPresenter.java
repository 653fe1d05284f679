/*
 * Presenter for the user management screen with a single request. requestGetUserInfo fetches the
 * user info on the io scheduler, parses it with UserInfoBean.parse, and reports the bean or the
 * error to the view on the Android main thread. The subscription is registered through
 * addCompositeDisposable.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.UserManagerContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class UserManagerPresenter extends AppPresenter<UserManagerContract.View> implements UserManagerContract.Presenter {

    public UserManagerPresenter(UserManagerContract.View view) {
        super(view);
    }

    @Override
    public void requestGetUserInfo() {
        addCompositeDisposable(
                XytsApi()
                        .getUserInfo()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String json) throws Exception {
                                                // Parsing runs inside the success consumer, so a
                                                // parse exception is routed by RxJava to the failure
                                                // consumer and reaches responseGetUserInfoFailure.
                                                getView().responseGetUserInfoSuccess(UserInfoBean.parse(json));
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                getView().responseGetUserInfoFailure(e);
                                            }
                                        }
                                )
        );
    }

}
