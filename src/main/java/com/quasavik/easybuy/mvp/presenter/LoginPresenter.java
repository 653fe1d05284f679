package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.bean.WeChatTokenBean;
import com.quasavik.easybuy.bean.WeChatUserInfo;
import com.quasavik.easybuy.mvp.contract.LoginContract;
import com.quasavik.easybuy.net.function.SimpleResponseFunction;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 登录P层
 * <p>
 * requestCheckUpdate comes from AppUpgradePresenter. The WeChat token and user-info calls go to
 * WeChat itself, whose answers carry no Xyts envelope, so they pass through SimpleResponseFunction
 * and are read with Gson.
 */
public final class LoginPresenter extends AppUpgradePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    /**
     * Password login sends an empty code and SMS login an empty password. The answer is read for
     * loginKey, userNo, isPerfectInfo and phoneNo, in the order the view takes them; a missing key
     * gives "".
     */
    @Override
    public void requestUserLogin(String phone, String password, String code) {
        addCompositeDisposable(XytsApi().userLogin(phone, password, code)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject obj = new JSONObject(json);
                        getView().responseUserLoginSuccess(obj.optString("loginKey"),
                                obj.optString("userNo"),
                                obj.optString("isPerfectInfo"),
                                obj.optString("phoneNo"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseUserLoginFailure(throwable);
                    }
                }));
    }

    /**
     * url is the full WeChat access-token address built by the caller.
     */
    @Override
    public void requestGetWeChatToken(String url) {
        addCompositeDisposable(XytsApi().getWeChatToken(url)
                .map(new SimpleResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        getView().responseGetWeChatTokenSuccess(Gson().fromJson(json, WeChatTokenBean.class));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetWeChatTokenFailure(throwable);
                    }
                }));
    }

    /**
     * url is the full WeChat user-info address built from the access token and openid.
     */
    @Override
    public void requestGetWeChatUserInfo(String url) {
        addCompositeDisposable(XytsApi().getWeChatUserInfo(url)
                .map(new SimpleResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        getView().responseGetWeChatUserInfoSuccess(Gson().fromJson(json, WeChatUserInfo.class));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetWeChatUserInfoFailure(throwable);
                    }
                }));
    }

    /**
     * The WeChat authorization code is exchanged for the user's profile; the login key of the
     * answer is kept, as for password login.
     */
    @Override
    public void requestUserWeChatLogin(String code) {
        addCompositeDisposable(XytsApi().userWeChatLogin(code)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        UserManager.setLoginKey(new JSONObject(json).optString("loginKey"));
                        getView().responseUserWeChatLoginSuccess(UserInfoBean.parse(json));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseUserWeChatLoginFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestGetLoginSmsCode(String mobile) {
        addCompositeDisposable(XytsApi().getSmsCodeOfUserLogin(mobile)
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
                }));
    }
}
