/*
 * Sends the JPush registration ID to the server through sendJPushId, running the call on the io
 * scheduler and reporting to the view on the main thread; the view only learns whether the upload
 * succeeded or failed.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.PushRegisterIDContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 上传JPushID到服务器
 */
public final class PushRegisterIDPresenter extends AppPresenter<PushRegisterIDContract.View> implements PushRegisterIDContract.Presenter {
    public PushRegisterIDPresenter(PushRegisterIDContract.View view) {
        super(view);
    }

    @Override
    public void requestUploadPushID(String jPushId) {
        this.addCompositeDisposable(
                this.XytsApi().sendJPushId(jPushId)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                // Any successful response counts as success. Its content is never
                                // read, so this callback carries no data to the view.
                                getView().requestUploadPushIDSuccess();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors and errors raised by XytsResponseFunction both
                                // end up here.
                                getView().requestUploadPushIDFailure(throwable);
                            }
                        })
        );
    }
}
