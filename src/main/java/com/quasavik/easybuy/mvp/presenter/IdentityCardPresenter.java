package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.IdentityCardContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 实名认证P层
 * <p>
 * The screen uploads the two id-card photos itself; this presenter sends the SMS code and the
 * final real-name record.
 */
public final class IdentityCardPresenter extends AppPresenter<IdentityCardContract.View> implements IdentityCardContract.Presenter {

    public IdentityCardPresenter(IdentityCardContract.View view) {
        super(view);
    }

    /**
     * The code is sent for the PERFECTINFORMATION business type.
     */
    @Override
    public void requestGetSmsCode(String mobile) {
        addCompositeDisposable(XytsApi().getSmsCodeOfCompleteId(mobile)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getView().responseGetSmsCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetSmsCodeFailure(throwable);
                    }
                }));
    }

    /**
     * The seven Strings go to user/perfectReaInfo in the order the screen passes them: the two
     * uploaded photo addresses, name, id number, bank card, phone and SMS code.
     */
    @Override
    public void requestCompleteUserInfoForNewLogin(String imageFace, String imageBack, String realName,
                                                   String identityNo, String bankNo, String phoneNo,
                                                   String checkCode) {
        addCompositeDisposable(XytsApi().getUserPerfectReaInfo(imageFace, imageBack, realName, identityNo, bankNo, phoneNo, checkCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        getView().responseCompleteUserInfoSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseCompleteUserInfoFailure(throwable);
                    }
                }));
    }
}
