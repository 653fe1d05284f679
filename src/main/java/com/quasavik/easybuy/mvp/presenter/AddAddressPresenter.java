/*
 * Sends a new or edited shipping address to the server and reports the outcome to the view. Both
 * methods follow the same chain: build the API call, map the raw response to a String with
 * XytsResponseFunction, run the request on the RxJava io scheduler, deliver the result on the
 * Android main thread, and register the subscription through addCompositeDisposable. On success
 * the response body is ignored, and only the fact that the call completed is passed on.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.AddAddressContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class AddAddressPresenter extends AppPresenter<AddAddressContract.View>
        implements AddAddressContract.Presenter {

    public AddAddressPresenter(AddAddressContract.View view) {
        super(view);
    }

    @Override
    public void requestAddressNew(String contactName, String contactMobile, String receiverProvince, String receiverCity, String receiverDistrict,
                                  String receiverDetail, String receiverPostalCode, String addressTag, String idCardNo, boolean isDefault) {
        // subscribeOn applies to the whole upstream wherever it is written, so even though it
        // comes after observeOn, the network call still runs on the io scheduler while the
        // callbacks run on the main thread. An error from the call or from XytsResponseFunction
        // skips the success consumer and reaches the failure consumer.
        addCompositeDisposable(XytsApi().addressSave(contactName, contactMobile, receiverProvince, receiverCity, receiverDistrict,
                receiverDetail, receiverPostalCode, addressTag, idCardNo, isDefault)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().responseAddressNewSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseAddressNewFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestAddressModify(String addressId, String contactName, String contactMobile, String receiverProvince,
                                     String receiverCity, String receiverDistrict, String receiverDetail,
                                     String receiverPostalCode, String addressTag, String idCardNo, boolean isDefault) {
        // Same chain as requestAddressNew, but it calls addressModify with the addressId of the
        // record to change in first position; isDefault is sent exactly as given.
        addCompositeDisposable(XytsApi().addressModify(addressId, contactName, contactMobile, receiverProvince, receiverCity,
                receiverDistrict, receiverDetail, receiverPostalCode, addressTag, idCardNo, isDefault)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().responseAddressModifySuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseAddressModifyFailure(throwable);
                    }
                }));
    }
}
