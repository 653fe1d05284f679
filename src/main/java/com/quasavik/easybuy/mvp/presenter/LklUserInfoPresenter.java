/*
 * Sends the first step of the Lkl merchant application, the merchant, address, identity and
 * license data, and reads back a saved step by part and flow number. Each method is one RxJava
 * chain: the request runs on the io scheduler, the response is mapped through
 * XytsResponseFunction, and the view is told of success or failure on the main thread. Nothing is
 * stored here, so the flow number the view gets back has to be passed in again by the caller for
 * later saves or reads.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.LklUserInfoContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 拉卡拉进件 第一步 P层
 * <p>
 * Both calls hand the raw data to the view: the flow number after a save, the stored application
 * (LklIncominDetailBean JSON) after a detail read.
 */
public final class LklUserInfoPresenter extends AppPresenter<LklUserInfoContract.View> implements LklUserInfoContract.Presenter {

    public LklUserInfoPresenter(LklUserInfoContract.View view) {
        super(view);
    }

    @Override
    public void requestSaveLklMerchant(String flowNo, String productCode, String industryType, String industryName,
                                       String contactEmail, String subjectType, String mchntName, String mchntShortname,
                                       String mcc, String mccName, String licenseProvinceCode, String licenseProvinceName,
                                       String cityCd, String cityName, String countyCd, String countyName,
                                       String storeAddress, String licenseScope, String idDocName, String idDocNumber,
                                       String docPeriodBegin, String docPeriodEnd, String contactPhone, String contactName,
                                       String merchantName, String licenseNumber, String licensePeriodBegin,
                                       String licensePeriodEnd) {
        // Twenty-eight Strings are forwarded to saveLklMerchant by position. A swapped pair
        // compiles but sends values under the wrong names, so any new or moved parameter must keep
        // this call, the contract and the API method in the same order.
        addCompositeDisposable(XytsApi().saveLklMerchant(flowNo, productCode, industryType, industryName, contactEmail,
                subjectType, mchntName, mchntShortname, mcc, mccName, licenseProvinceCode, licenseProvinceName, cityCd,
                cityName, countyCd, countyName, storeAddress, licenseScope, idDocName, idDocNumber, docPeriodBegin,
                docPeriodEnd, contactPhone, contactName, merchantName, licenseNumber, licensePeriodBegin, licensePeriodEnd)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // data is passed on unparsed.
                        getView().requestSaveLklMerchantSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request or from XytsResponseFunction end the chain here
                        // on the main thread.
                        getView().requestSaveLklMerchantFailure(throwable);
                    }
                }));
    }

    /**
     * part picks which step of the application is read back (1 merchant, 2 settlement, 3 images).
     */
    @Override
    public void requestIncominDetail(int part, String flowNo) {
        // part is sent as it is, with no range check. A value other than 1, 2 or 3 goes to the
        // server unchanged, and whatever it answers reaches one of the two callbacks.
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
