/*
 * Backs the settings screen with two independent calls. One fetches the user's info and parses it
 * into a UserInfoBean; the other switches notices on or off. Each call answers on the main thread
 * through a success or failure View callback. Both subscriptions go to addCompositeDisposable, and
 * the class adds no fields to what it inherits from AppUpgradePresenter.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.XytsSettingContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.SPConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class XytsSettingPresenter
    extends AppUpgradePresenter<XytsSettingContract.View>
    implements XytsSettingContract.Presenter {

    public XytsSettingPresenter(XytsSettingContract.View view) {
        super(view);
    }

    @Override
    public void requestUserInfo() {
        addCompositeDisposable(
            XytsApi().getTabMeInfo()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The user info comes from getTabMeInfo. If UserInfoBean.parse or the View
                        // throws here, RxJava routes the exception to the failure consumer below.
                        getView().requestUserInfoSuccess(UserInfoBean.parse(s));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestUserInfoFailure(throwable);
                    }
                })
        );
    }

    @Override
    public void requestSetNotice(String isOn) {
        // SPConfig.DEVICE_TOKEN becomes userChanger's deviceToken, and isOn is forwarded unchecked
        // as its type argument.
        addCompositeDisposable(XytsApi().userChanger(SPConfig.DEVICE_TOKEN,isOn)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The reply s is ignored. Any reply that XytsResponseFunction maps without
                        // error counts as success.
                        getView().requestSetNoticeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestSetBoticeFailure(throwable);
                    }
                }));
    }
}
