/*
 * Declares one round trip for the KPI level page configuration: the presenter's
 * requestGetPageConfig takes no arguments. The view's callbacks take either a KpiLevelPageBean or
 * the Throwable. No paging or filter values are passed.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.KpiLevelPageBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <p>
 * kpi等级页面
 * </p>
 *
 */
public final class KpiLevelContract {

    public interface View extends AbstractView {

        /**
         * 查询页面配置成功
         *
         * @param data data
         */
        void responseGetPageConfigSuccess(KpiLevelPageBean data);

        /**
         * 查询页面配置错误
         *
         * @param throwable throwable
         */
        void responseGetPageConfigFailure(Throwable throwable);

    }

    public interface Presenter extends AbstractPresenter {

        /**
         * 查询页面配置
         */
        void requestGetPageConfig();

    }
}
