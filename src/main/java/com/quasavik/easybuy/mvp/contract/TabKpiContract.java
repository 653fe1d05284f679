package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.TabInvitePageBean;
import com.quasavik.easybuy.bean.TabKpiPageBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <br/>
 * <i>KPI Fragment 界面契约接口</i>
 *
 */
public final class TabKpiContract {

    /**
     * The initial-config success hands over a TabInvitePageBean, the same type the invite tab
     * uses. The real-data success hands over a TabKpiPageBean.
     */
    public interface View extends AbstractView {
        /**
         * 获取 KPI 页面初始数据
         * @param bean 包含页面初始列表数据
         */
        void responseGetPageInitConfigSuccess(TabInvitePageBean bean);
        /**
         * 获取 KPI 页面初始数据失败时触发
         */
        void responseGetPageInitConfigFailure(Throwable e);

        /**
         * 获取 KPI 页面实际数据
         * @param bean 包含页面实际列表数据
         */
        void responseGetPageRealConfigSuccess(TabKpiPageBean bean);

        /**
         * 获取 KPI 页面实际数据失败时触发
         */
        void responseGetPageRealConfigFailure(Throwable e);
    }

    /**
     * The two requests are independent of each other. Each one answers only through its own pair
     * of callbacks.
     */
    public interface Presenter extends AbstractPresenter {
        /**
         * 获取KPI页面初始配置参数
         */
        void requestGetPageInitConfig();

        /**
         * 获取KPI页面实际数据
         */
        void requestGetPageRealConfig();

    }
}
