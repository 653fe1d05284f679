package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.TabInviteConfigBean;
import com.quasavik.easybuy.bean.TabInviteItemPageBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <br/>
 *
 * <i> 我的邀约子列表界面契约接口 </i>
 */
public final class TabInviteItemContract {

    /**
     * The wakeup callbacks return the list position given to the request, on failure as well. This
     * lets the view update the row that was tapped.
     */
    public interface View extends AbstractView {
        /**
         * 获取 我的邀约某状态页面列表数据成功时触发
         *
         * @param bean 包含列表数据
         */
        void responseGetPageListSuccess(TabInviteItemPageBean bean);

        /**
         * 获取 我的邀约某状态页面列表数据失败时触发
         */
        void responseGetPageListFailure(Throwable e);

        /**
         * [激活会员] 时触发，用户选择短信唤醒时返回的短信内容
         * @param smsContent 短信内容
         * @param position 短信唤醒点击条目位置
         */
        void responseWakeupSmsContentSuccess(String smsContent, int position);

        /**
         * 获取短信内容失败时触发
         */
        void responseWakeupSmsContentFailure(Throwable e, int position);

        /**
         * [激活会员] 时触发，用户选择微信唤醒时返回的成功码
         */
        void responseWakeupUserByWeChatSuccess(int position);

        /**
         * 获取失败时触发
         */
        void responseWakeupUserByWeChatFailure(Throwable e, int position);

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
     * requestGetPageList answers through the page-list callbacks. The position passed to either
     * wakeup request comes back unchanged in its callbacks. requestGetJumpUrl mirrors the one in
     * TabInviteContract.
     */
    public interface Presenter extends AbstractPresenter {
        /**
         * 获取我的邀约子列表页面数据
         */
        void requestGetPageList(int status, String periodType, String periodNumber);

        /**
         * 获取[激活会员] 时，如果用户选择短信唤醒，获取唤醒短信内容
         */
        void requestWakeupSmsContent(int position);

        /**
         * 获取[激活会员]时，用户选择微信唤醒返回成功码
         */
        void requestWakeupUserByWeChat(int position, String wechat);

        /**
         * 获取 我想邀约 跳转链接
         */
        void requestGetJumpUrl();
    }
}
