package com.quasavik.easybuy.mvp.contract;

import com.quasavik.easybuy.bean.AnnouncementPageBean;
import com.quasavik.easybuy.mvp.AbstractPresenter;
import com.quasavik.easybuy.mvp.AbstractView;

/**
 * <p>
 * 公告管理
 * </p>
 *
 */
public final class AnnouncementContract {

    /**
     * The mark-as-read success callback returns the announcement id, so the view can update that
     * single entry without reloading the list.
     */
    public interface View extends AbstractView {

        /**
         * 获取公告列表成功
         *
         * @param data data
         */
        void responseGetAnnouncementListSuccess(AnnouncementPageBean data);

        /**
         * 获取公告列表错误
         *
         * @param throwable throwable
         */
        void responseGetAnnouncementListFailure(Throwable throwable);

        /**
         * 标记为已读成功
         *
         * @param id id
         */
        void responseAnnouncementMarkAsReadSuccess(int id);

        /**
         * 标记为已读错误
         *
         * @param throwable throwable
         */
        void responseAnnouncementMarkAsReadFailure(Throwable throwable);

    }

    /**
     * Pages are requested by index, and each call answers with one AnnouncementPageBean.
     */
    public interface Presenter extends AbstractPresenter {

        /**
         * 查询公告列表
         *
         * @param pageIndex pageIndex
         */
        void requestGetAnnouncementList(int pageIndex);

        /**
         * 标记为已读
         *
         * @param id id
         */
        void requestAnnouncementMarkAsRead(int id);
    }

}
