/*
 * Drives the bank-withdraw screen. Each request method starts a network call and maps the reply to
 * a String with XytsResponseFunction. It then parses that String into a bean and passes the bean
 * to the View on the main thread, or passes the error to the matching failure callback. The three
 * requests are independent and the class keeps no state of its own. Each subscription is handed to
 * addCompositeDisposable.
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

public final class UserWithdrawPresenter
    extends AppPresenter<UserWithdrawContract.View>
    implements UserWithdrawContract.Presenter {

    public UserWithdrawPresenter(UserWithdrawContract.View view) {
        super(view);
    }

    @Override
    public void requestGetBankWithdrawList() {
        // subscribeOn(Schedulers.io()) moves the subscription, and so the request, onto an I/O
        // thread wherever it sits in the chain. observeOn(mainThread) sits upstream of subscribe,
        // so both consumers, and through them the View, run on the main thread.
        addCompositeDisposable(
            XytsApi().getBankWithdrawList()//
                .map(new XytsResponseFunction())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribeOn(Schedulers.io())//
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // parseAll turns the whole reply into the card list. In RxJava 2, an
                        // exception thrown inside this onNext consumer, whether by the parse or by
                        // the View, is routed to the failure consumer below.
                        getView().responseGetBankWithdrawListSuccess(UserWithdrawBankCardBean.parseAll(s));
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetBankWithdrawListFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestGetBankWithdrawBaseInfo() {
        // This only describes the default-card request. Nothing is sent until the zip below is
        // subscribed.
        Observable<String> cardBeanObservable = XytsApi().getBankWithdrawDefaultCard()//
            .map(new XytsResponseFunction());
        // zip pairs the first reply of each source: the base-info reply arrives as s and the
        // default-card reply as s2. The success path runs only after both succeed. If either
        // source errors, zip errors and only the failure callback runs, even when the other
        // request succeeded.
        addCompositeDisposable(
            Observable.zip(
                XytsApi().getBankWithdrawBaseInfo()//
                    .map(new XytsResponseFunction()),
                cardBeanObservable,//
                new BiFunction<String, String, UserWithDrawInfoBean>() {
                    @Override
                    public UserWithDrawInfoBean apply(String s, String s2) throws Exception {
                        UserWithDrawInfoBean bean = UserWithDrawInfoBean.parse(s);
                        // The default card is parsed on its own and attached with setCard, so the
                        // View receives a single bean built from both replies.
                        bean.setCard(UserWithdrawBankCardBean.parse(s2));
                        return bean;
                    }
                })//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribeOn(Schedulers.io())//
                .subscribe(new Consumer<UserWithDrawInfoBean>() {
                               @Override
                               public void accept(UserWithDrawInfoBean bean) throws Exception {
                                   getView().responseGetBankWithdrawBaseInfoSuccess(bean);
                               }
                           },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getView().responseGetBankWithdrawBaseInfoFailure(throwable);
                        }
                    }));
    }

    @Override
    public void requestSubmitBankWithdraw(String withdrawAmount, String cardNo, String payPwd) {
        // Amount and card number are passed as Strings unchanged. payPwd goes into the third slot,
        // which XytsApi.submitBankWithdraw names depositTax.
        addCompositeDisposable(XytsApi().submitBankWithdraw(withdrawAmount, cardNo, payPwd)//
            .map(new XytsResponseFunction())//
            .observeOn(AndroidSchedulers.mainThread())//
            .subscribeOn(Schedulers.io())//
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // The raw reply is written to the log at error level before it is parsed.
                    Log.e("提现返回结果",s);
                    getView().responseSubmitBankWithdrawSuccess(UserWithdrawResultBean.parse(s));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    getView().responseSubmitBankWithdrawFailure(throwable);
                }
            }));
    }
}
