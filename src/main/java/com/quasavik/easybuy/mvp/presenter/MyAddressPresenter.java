/*
 * Loads the address list and hands it to the view as an ArrayList of MyAddressBean. The request
 * runs on the io scheduler, while parsing and the view calls run on the main thread. The
 * subscription is registered with the presenter's composite disposable.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.bean.MyAddressBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.MyAddressContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的地址管理P层
 * <p>
 * addr/list answers with a JSON array of addresses; an empty answer gives an empty list.
 */
public final class MyAddressPresenter extends AppPresenter<MyAddressContract.View> implements MyAddressContract.Presenter {

    public MyAddressPresenter(MyAddressContract.View view) {
        super(view);
    }

    @Override
    public void requestGetAddressList() {
        addCompositeDisposable(XytsApi().getAddressList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // MyAddressBean objects rather than maps. A JsonSyntaxException thrown
                        // here is turned by RxJava into an error and reaches
                        // responseGetAddressListFailure.
                        ArrayList<MyAddressBean> list = Gson().fromJson(json, new TypeToken<ArrayList<MyAddressBean>>() {
                        }.getType());
                        // Gson gives null for an empty document, and this guard means the view is
                        // handed a non-null list.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        getView().responseGetAddressListSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetAddressListFailure(throwable);
                    }
                }));
    }
}
