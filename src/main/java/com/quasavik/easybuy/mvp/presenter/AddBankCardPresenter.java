/*
 * Backs the add-bank-card screen with three independent server calls: binding a new card, loading
 * the current user's info and loading the list of bank names. Each one runs on the io scheduler,
 * has its response turned into a String by XytsResponseFunction, and reports back on the main
 * thread. The user-info and bank-name results are parsed into beans before they reach the view,
 * while card binding only signals success.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.BankNameBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.AddBankCardContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <br/>
 *
 * <i> 添加银行卡界面功能类 </i>
 */
public final class AddBankCardPresenter extends AppPresenter<AddBankCardContract.View>
        implements AddBankCardContract.Presenter {

    public AddBankCardPresenter(AddBankCardContract.View view) {
        super(view);
    }

    @Override
    public void requestAddNewBankCard(String cartNo, String bankCode, String mobileNo) {
        // Card number, bank code and mobile number are forwarded as entered. The response body is
        // discarded, so the view learns only that binding succeeded, or it receives the throwable.
        addCompositeDisposable(XytsApi().bankAddNew(cartNo, bankCode, mobileNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().responseAddNewBankCardSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseAddNewBankCardFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestGetUserInfo() {
        addCompositeDisposable(XytsApi().getUserInfo()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Parsing happens inside the success consumer. With RxJava 2, an exception
                        // thrown by UserInfoBean.parse disposes the subscription and is delivered
                        // to the failure consumer below rather than escaping to the caller.
                        getView().responseGetUserInfoSuccess(UserInfoBean.parse(result));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetUserInfoFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestQueryAllBankName() {
        addCompositeDisposable(XytsApi().bankQueryAllInfo()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // BankNameBean.parse turns the String result into the bean shown to the
                        // view; as with user info, a parse failure ends up in
                        // responseQueryAllBankNameFailure.
                        getView().responseQueryAllBankNameSuccess(BankNameBean.parse(result));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseQueryAllBankNameFailure(throwable);
                    }
                }));
    }
}
