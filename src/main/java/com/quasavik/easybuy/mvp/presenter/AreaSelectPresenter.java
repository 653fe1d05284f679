/*
 * Fetches the three levels of the region picker: provinces, the cities of one province, and the
 * districts of one city. Each list is passed to the view as an AreaSelectBean. Unlike the other
 * presenters here, it maps responses with SimpleResponseFunction instead of XytsResponseFunction.
 * Each level is a separate request, keyed by the code chosen at the level above.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.AreaSelectBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.AreaSelectContract;
import com.quasavik.easybuy.net.function.SimpleResponseFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <br/>
 *
 * <i> 地区选择界面业务实现类 </i>
 */
public final class AreaSelectPresenter extends AppPresenter<AreaSelectContract.View>
        implements AreaSelectContract.Presenter {

    public AreaSelectPresenter(AreaSelectContract.View view) {
        super(view);
    }

    @Override
    public void requestJsonpDataProvince() {
        // Takes no argument, so this is the only level that can be loaded without a code from an
        // earlier selection.
        addCompositeDisposable(XytsApi().getProvinceList()
                .map(new SimpleResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        // The mapped String is parsed inside the success consumer, so a parse
                        // exception reaches the failure consumer rather than the caller.
                        getView().responseJsonpDataProvinceSuccess(AreaSelectBean.parse(json));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseJsonpDataProvinceFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestJsonpDataCity(String provinceCode) {
        // provinceCode goes straight to getCityList with no local check, so an empty or unknown
        // code is left to the server, and any error arrives in the failure callback.
        addCompositeDisposable(XytsApi().getCityList(provinceCode)
                .map(new SimpleResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        getView().responseJsonpDataCitySuccess(AreaSelectBean.parse(json));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseJsonpDataCityFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestJsonpDataDistrict(String cityCode) {
        // Third level: districts are keyed by cityCode, so a city must already have been chosen
        // for this call to have a code to send.
        addCompositeDisposable(XytsApi().getAreaList(cityCode)
                .map(new SimpleResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        getView().responseJsonpDataDistrictSuccess(AreaSelectBean.parse(json));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseJsonpDataDistrictFailure(throwable);
                    }
                }));

    }
}
