/*
 * Handles the second step of the Lkl application: saving the settlement account data, searching
 * banks by city code and keyword, and reading back a saved step. Each method builds one RxJava
 * chain that runs the request on the io scheduler, maps the response through XytsResponseFunction
 * and calls one view method on the main thread. The bank search differs from the other two,
 * because its mapped String is wrapped in a new JSON object before the view gets it. No state is
 * held between calls.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.LklUserInfoTwoContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 拉卡拉进件 第二步 P层
 */
public final class LklUserInfoTwoPresenter extends AppPresenter<LklUserInfoTwoContract.View> implements LklUserInfoTwoContract.Presenter {

    public LklUserInfoTwoPresenter(LklUserInfoTwoContract.View view) {
        super(view);
    }

    @Override
    public void requestSaveLklMerchantTwo(String flowNo, String productCode, String bankAccountType, String acntArtifFlag,
                                          String accountName, String bankName, String bankProvinceName,
                                          String bankProvinceCode, String bankCityName, String bankCityId,
                                          String bankAccount, String interBankNo, String bankType, String acntCertifId,
                                          String acntCertifStartDt, String acntCertifExpireDt, String settleTp,
                                          String tickName) {
        // All eighteen values are Strings passed by position, so a swapped pair still compiles.
        // Any reorder has to be made here, in the contract and in saveLklMerchantTwo together.
        addCompositeDisposable(XytsApi().saveLklMerchantTwo(flowNo, productCode, bankAccountType, acntArtifFlag,
                accountName, bankName, bankProvinceName, bankProvinceCode, bankCityName, bankCityId, bankAccount,
                interBankNo, bankType, acntCertifId, acntCertifStartDt, acntCertifExpireDt, settleTp, tickName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // data is handed to the view unparsed.
                        getView().requestSaveLklMerchantTwoSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestSaveLklMerchantTwoFailure(throwable);
                    }
                }));
    }

    /**
     * The view reads the bank list from the "data" field of what it gets here, so the list is
     * handed on under that name.
     */
    @Override
    public void requestFindBank(String code, String bankName) {
        addCompositeDisposable(XytsApi().lklFindBank(code, bankName)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // data is stored as a JSON string value and is not parsed. For example,
                        // the text [{"a":1}] reaches the view as {"data":"[{\"a\":1}]"}, and the
                        // view must parse the inner string again.
                        getView().requestFindBankSuccess(new JSONObject().put("data", data).toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and XytsResponseFunction errors arrive here. The JSON wrapping
                        // above is not reached on that path.
                        getView().requestFindBankFailure(throwable);
                    }
                }));
    }

    /**
     * part picks which step of the application is read back (1 merchant, 2 settlement, 3 images).
     */
    @Override
    public void requestIncominDetail(int part, String flowNo) {
        // This is the same detail read as in the other Lkl presenters. part goes to the server
        // without a range check, and the raw answer goes to the view.
        addCompositeDisposable(XytsApi().getIncominDetail(part, flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        getView().requestIncominDetailSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestIncominDetailFailure(throwable);
                    }
                }));
    }
}
