/*
 * Loads pages of announcements and marks a single announcement as read. Both calls map the server
 * reply to a String with XytsResponseFunction, run on the io scheduler and call back on the main
 * thread. The page result is parsed into an AnnouncementPageBean before it reaches the view.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.AnnouncementPageBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.AnnouncementContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.JsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <br/>
 *
 * <i> 公告界面业务实现类 </i>
 */
public final class AnnouncementPresenter extends AppPresenter<AnnouncementContract.View>
        implements AnnouncementContract.Presenter {

    public AnnouncementPresenter(AnnouncementContract.View view) {
        super(view);
    }

    @Override
    public void requestGetAnnouncementList(int current) {
        // current is the page number forwarded to the server unchanged; this class keeps no paging
        // state, so the view must track which page to ask for next.
        addCompositeDisposable(XytsApi().getAnnouncementList(current)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        getView().responseGetAnnouncementListSuccess(AnnouncementPageBean.parse(result));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseGetAnnouncementListFailure(throwable);
                    }
                }));
    }

    @Override
    public void requestAnnouncementMarkAsRead(final int id) {
        // The endpoint receives a serialised list of ids, so the single int is wrapped in a
        // one-element String array before JsonUtil.toJson; for id 42 the array holds "42".
        String[] ids = new String[1];
        ids[0] = String.valueOf(id);
        addCompositeDisposable(XytsApi().announcementMarkAsRead(JsonUtil.toJson(ids))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // id is declared final so this anonymous consumer can capture it; echoing
                        // it back tells the view which entry to mark as read.
                        getView().responseAnnouncementMarkAsReadSuccess(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().responseAnnouncementMarkAsReadFailure(throwable);
                    }
                }));
    }
}
