package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.AreaSelectBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import java.util.ArrayList;

public final class AreaSelectContract {

    /**
     * Each level has its own success and failure pair, so province, city and district results
     * never share a callback.
     */
    public interface View extends AbstractView {

        /**
         * 获取省份信息成功
         *
         * @param data data
         */
        void responseJsonpDataProvinceSuccess(ArrayList<AreaSelectBean> data);

        /**
         * 获取省份信息错误
         *
         * @param throwable throwable
         */
        void responseJsonpDataProvinceFailure(Throwable throwable);

        /**
         * 获取城市信息成功
         *
         * @param data data
         */
        void responseJsonpDataCitySuccess(ArrayList<AreaSelectBean> data);

        /**
         * 获取城市信息错误
         *
         * @param throwable throwable
         */
        void responseJsonpDataCityFailure(Throwable throwable);

        /**
         * 获取地区信息成功
         *
         * @param data data
         */
        void responseJsonpDataDistrictSuccess(ArrayList<AreaSelectBean> data);

        /**
         * 获取地区信息错误
         *
         * @param throwable throwable
         */
        void responseJsonpDataDistrictFailure(Throwable throwable);

    }

    /**
     * The levels load one after another. The city request needs a province code, and the next
     * request needs a city code, so each level depends on the choice made at the level above.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 获取省级地区信息
         */
        void requestJsonpDataProvince();

        /**
         * 获取城市信息
         *
         * @param provinceCode provinceCode
         */
        void requestJsonpDataCity(String provinceCode);

        /**
         * 获取地区信息
         *
         * @param cityCode cityCode
         */
        void requestJsonpDataDistrict(String cityCode);

    }


}
