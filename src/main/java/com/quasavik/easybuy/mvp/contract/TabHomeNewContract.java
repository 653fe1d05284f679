/*
 * Declares four home-page requests with no arguments: page data, scrolling messages, product news
 * and banners. Each is matched by name with a success and a failure callback on the view. The news
 * success callback also carries a key, an isLoadMore flag and a total string, and the banner
 * success callback carries a key. Because the requests take none of these values, they come from
 * the implementation, not from the caller.
 */
package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.TabHomeAdBean;
import com.quasavik.easybuy.bean.TabHomeMsgBean;
import com.quasavik.easybuy.bean.TabHomeNewPageBean;
import com.quasavik.easybuy.bean.TabHomeNewsBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

import java.util.ArrayList;

/**
 * <p>
 * 首页
 * </p>
 *
 */
public final class TabHomeNewContract {

    public interface View extends AbstractView {

        /**
         *
         * @param data 我的配置页面
         */
        void responseGetHomeDataSuccess(TabHomeNewPageBean data);

        /**
         *
         * @param throwable 我的配置页面
         */
        void responseGetHomeDataFailure(Throwable throwable);

        /**
         * @param data 首页滚动消息
         */
        void responseGetMsgListSuccess(ArrayList<TabHomeMsgBean> data);

        /**
         * 首页滚动消息
         * @param throwable throwable
         */
        void responseGetMsgListFailure(Throwable throwable);

        /**
         * @param data 首页商品信息
         */
        void responseGetHomeNewsSuccess(String key, ArrayList<TabHomeNewsBean> data,boolean isLoadMore,String total);

        /**
         * @param throwable 首页商品信息
         */
        void responseGetHomeNewsFailure(Throwable throwable);

        /**
         * @param data 轮播图
         */
        void responseGetBannerSuccess(ArrayList<TabHomeAdBean> data,String key);

        /**
         * @param throwable 轮播图
         */
        void responseGeBannerFailure(Throwable throwable);

    }

    /**
     * No request takes arguments or depends on another's result here, so this interface sets no
     * order among the four calls.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 我的配置页面
         */
        void requestGetHomeData();

        /**
         * 首页滚动消息
         */
        void requestGetMsgList();

        /**
         * 首页商品信息
         */
        void requestGetHomeNews();

        /**
         * 轮播图
         */
        void requestGetBanner();

    }
}
