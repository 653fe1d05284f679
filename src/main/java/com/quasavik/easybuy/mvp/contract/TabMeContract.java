package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.TabMeBean;

/**
 * <br/>
 * <i> 我的 Fragment 界面契约接口 </i>
 *
 */
public final class TabMeContract {

    /**
     * Extends the app-upgrade view, so an implementation must also handle the update-check
     * callbacks.
     */
    public interface View extends AppUpgradeContract.View  {
        /**
         * 设置个推推送成功时触发
         */
        void requestSetNoticeSuccess();

        /**
         * 设置个推推送失败时触发
         */
        void requestSetBoticeFailure(Throwable e);

        /**
         * 当获取数据成功时触发
         *
         * @param tsrBean 包含用户信息和额度汇总数据
         */
        void responseGetPageDataSuccess(TabMeBean tsrBean);

        /**
         * 当获取数据失败时触发
         *
         * @param e 异常信息
         */
        void responseGetPageDataFailure(Throwable e);

    }

    /**
     * Extends the app-upgrade presenter, so requestCheckUpdate is part of this contract too.
     */
    public interface Presenter extends AppUpgradeContract.Presenter  {
        /**
         * 设置个推
         */
        void requestSetNotice(String clientId);

        /**
         * “我的”页面获取页面数据
         */
        void requestGetPageData();
    }
}
