/*
 * Looks up bank branch information for the given card values through bankQueryBranchInfo, calling
 * it on the io scheduler and parsing the response into a list of SearchBankBean on the main
 * thread. Any network, mapping or parse error reaches the view's failure method.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.SearchBankBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.SearchBankContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 银行支行查询
 */
public final class SearchBankPresenter extends AppPresenter<SearchBankContract.View> implements SearchBankContract.Presenter {
    public SearchBankPresenter(SearchBankContract.View view) {
        super(view);
    }

    @Override
    public void requestSearchBankBranch(String cardCode, String cardNum, String cardNo) {
        this.addCompositeDisposable(
                this.XytsApi().bankQueryBranchInfo(cardCode, cardNum, cardNo)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // If SearchBankBean.parse throws inside this consumer, RxJava
                                // sends the error to the failure consumer, so the view never
                                // receives a partial list.
                                ArrayList<SearchBankBean> list = SearchBankBean.parse(json);
                                getView().responseSearchBankBranchSuccess(list);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseSearchBankBranchFailure(throwable);
                            }
                        }));
    }
}
