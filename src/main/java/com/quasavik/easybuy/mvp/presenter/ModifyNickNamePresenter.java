/*
 * Sends a nickname change request and reports only success or failure to the view. The API call is
 * mapped through XytsResponseFunction and runs on the io scheduler, its results are delivered on
 * the Android main thread, and its disposable is kept in the presenter's composite.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.ModifyNicknameContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改昵称P层
 */
public final class ModifyNickNamePresenter extends AppPresenter<ModifyNicknameContract.View> implements ModifyNicknameContract.Presenter {

    public ModifyNickNamePresenter(ModifyNicknameContract.View view) {
        super(view);
    }

    @Override
    public void requestModifyNickName(String nickname) {
        // With subscribeOn io and observeOn main, the network work stays off the UI thread while
        // both view callbacks run on the main thread. Errors raised by the mapping step also reach
        // the failure consumer.
        addCompositeDisposable(XytsApi().modifyNickName(nickname)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The mapped string is not read, so any response that passes the mapping
                        // counts as success.
                        getView().requestModifyNickNameSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestModifyNickNameFailure(throwable);
                    }
                }));
    }
}
