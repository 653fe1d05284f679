/*
 * Drives the point-withdrawal screen through three server requests: the bank card list, the
 * withdrawal base info, and the withdrawal submission. Each request runs on the io scheduler and
 * has its response mapped to a JSON string by XytsResponseFunction. The string is then parsed into
 * beans and handed to the view on the Android main thread. Every subscription is registered
 * through addCompositeDisposable from AppPresenter. Each request ends in its own success or
 * failure method on the view, and the base-info request combines two calls before it reports.
 */
package com.quasavik.easybuy.mvp.presenter;

import android.util.Log;

import com.quasavik.easybuy.bean.UserWithDrawInfoBean;
import com.quasavik.easybuy.bean.UserWithdrawBankCardBean;
import com.quasavik.easybuy.bean.UserWithdrawResultBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.UserWithdrawContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 用户积分提现
 */
public final class PointWithdrawPresenter extends AppPresenter<UserWithdrawContract.View> implements UserWithdrawContract.Presenter {
    public PointWithdrawPresenter(UserWithdrawContract.View view) {
        super(view);
    }

    @Override
    public void requestGetBankWithdrawList() {
        // subscribeOn(io) makes the network call run off the main thread even though it comes
        // after observeOn; observeOn moves the parsing and the view call onto the main thread.
        this.addCompositeDisposable(
                this.XytsApi().getBankWithdrawList()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // Parsing happens inside the success consumer. If parseAll throws,
                                // RxJava hands the exception to the failure consumer below, so the
                                // view's success method is not called.
                                ArrayList<UserWithdrawBankCardBean> list = UserWithdrawBankCardBean.parseAll(json);
                                getView().responseGetBankWithdrawListSuccess(list);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetBankWithdrawListFailure(throwable);
                            }
                        })
        );
    }

    @Override
    public void requestGetBankWithdrawBaseInfo() {
        // Only built here, not started; zip below subscribes to it together with the
        // withdrawal-status call.
        Observable<String> cardObservable =
                this.XytsApi().getBankWithdrawDefaultCard()
                        .map(new XytsResponseFunction());
        // zip pairs the first result of each call, so the view is updated only after both have
        // answered. If either call fails, the combined stream fails and only the failure callback
        // runs.
        this.addCompositeDisposable(
                Observable.zip(this.XytsApi().getPointWithdrawStatus().map(new XytsResponseFunction()),
                        cardObservable, new BiFunction<String, String, UserWithDrawInfoBean>() {
                            @Override
                            public UserWithDrawInfoBean apply(String s, String s2) throws Exception {
                                // s is the status JSON and s2 the default-card JSON, matching the
                                // order of the sources given to zip. The card is attached to the
                                // info bean so the view receives a single object.
                                UserWithDrawInfoBean infoBean = UserWithDrawInfoBean.parse(s);
                                UserWithdrawBankCardBean cardBean = UserWithdrawBankCardBean.parse(s2);
                                infoBean.setCard(cardBean);
                                return infoBean;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<UserWithDrawInfoBean>() {
                            @Override
                            public void accept(UserWithDrawInfoBean infoBean) throws Exception {
                                getView().responseGetBankWithdrawBaseInfoSuccess(infoBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetBankWithdrawBaseInfoFailure(throwable);
                            }
                        })
        );
    }

    @Override
    public void requestSubmitBankWithdraw(String cardId, String money, String code) {
        this.addCompositeDisposable(
                this.XytsApi().getIntegralWithdraw(cardId, money, code)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // The raw response text is written to the log at error level
                                // before it is parsed.
                                Log.e("提现返回结果",json);
                                // The view receives the parsed result bean, not the raw JSON.
                                // cardId, money and code are passed to the API unchanged, with no
                                // checks here.
                                getView().responseSubmitBankWithdrawSuccess(UserWithdrawResultBean.parse(json));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseSubmitBankWithdrawFailure(throwable);
                            }
                        })
        );
    }
}
