package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.TabInviteConfigBean;
import com.quasavik.easybuy.bean.TabInvitePageBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <br/>
 * <i>邀约 Fragment 界面契约接口</i>
 *
 */
public final class TabInviteContract {

    /**
     * Callbacks for the invite tab. Each Presenter request has its own matching pair of success
     * and failure callbacks here.
     */
    public interface View extends AbstractView {
        /**
         * 获取 我的邀约 页面列表数据成功时触发
         * @param bean List 列表数据
         */
        void responseGetPageConfigSuccess(TabInvitePageBean bean);
        /**
         * 获取 我的邀约 页面列表数据失败时触发
         */
        void responseGetPageConfigFailure(Throwable e);

        /**
         * 获取 我想邀约 跳转链接成功时触发
         * @param bean 包含跳转H5链接信息
         */
        void responseGetJumpUrlSuccess(TabInviteConfigBean bean);

        /**
         * 获取 我想邀约 跳转链接失败时触发
         */
        void responseGetJumpUrlFailure(Throwable e);
    }

    /**
     * requestGetPageConfig answers only through the page-config callbacks, and requestGetJumpUrl
     * only through the jump-url callbacks.
     */
    public interface Presenter extends AbstractPresenter {
        /**
         * 获取我的邀约页面列表参数配置
         */
        void requestGetPageConfig();

        /**
         * 获取 我想邀约 跳转链接
         */
        void requestGetJumpUrl();
    }
}
