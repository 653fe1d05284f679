/*
 * Presenter for a paged invite list screen. Each request method starts one server call through
 * XytsApi() and maps the response through XytsResponseFunction to get a string. It then reports
 * the outcome to the view through a matching success or failure callback. Calls are subscribed on
 * the RxJava io scheduler and results are delivered on the Android main thread, so every view
 * callback runs on the UI thread. Each subscription's Disposable is handed to
 * addCompositeDisposable. The class has no fields, so the requests are independent; the row
 * position given to the wake-up methods is echoed back so the view can update that row.
 */
package com.quasavik.easybuy.mvp.presenter;

import android.text.TextUtils;

import com.quasavik.easybuy.bean.TabInviteConfigBean;
import com.quasavik.easybuy.bean.TabInviteItemPageBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.TabInviteItemContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class TabInviteItemPresenter extends AppPresenter<TabInviteItemContract.View> implements TabInviteItemContract.Presenter {

    public TabInviteItemPresenter(TabInviteItemContract.View view) {
        super(view);
    }

    @Override
    public void requestGetPageList(int page, String ableStatus, String sort) {
        addCompositeDisposable(
                XytsApi()
                        .getTabInviteListNew(page, ableStatus, sort)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String json) throws Exception {
                                                getView().responseGetPageListSuccess(TabInviteItemPageBean.parse(json));
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                getView().responseGetPageListFailure(e);
                                            }
                                        }
                                )
        );
    }

    @Override
    public void requestWakeupUserByWeChat(final int position, String inviteId) {
        addCompositeDisposable(
                XytsApi()
                        .wakeupUserByWeChat(inviteId)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String json) throws Exception {
                                        getView().responseWakeupUserByWeChatSuccess(position);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        getView().responseWakeupUserByWeChatFailure(e, position);
                                    }
                                }
                        )
        );
    }

    @Override
    public void requestWakeupSmsContent(final int position) {
        addCompositeDisposable(
                XytsApi()
                        .getInviteSmsContent()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String smsContent) throws Exception {
                                        // An empty or null SMS text counts as failure. Throwing
                                        // inside the success consumer makes RxJava dispose the
                                        // subscription and call the failure consumer below with
                                        // this exception, so the view gets
                                        // responseWakeupSmsContentFailure for the same position.
                                        if (TextUtils.isEmpty(smsContent))
                                            throw new RuntimeException("");
                                        getView().responseWakeupSmsContentSuccess(smsContent, position);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        getView().responseWakeupSmsContentFailure(e, position);
                                    }
                                }
                        )
        );
    }

    @Override
    public void requestGetJumpUrl() {
        addCompositeDisposable(
                XytsApi()
                        .getInviteLinkConfig()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe
                                (
                                        new Consumer<String>() {
                                            @Override
                                            public void accept(String json) throws Exception {
                                                getView().responseGetJumpUrlSuccess(TabInviteConfigBean.parse(json));
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                getView().responseGetJumpUrlFailure(e);
                                            }
                                        }
                                )
        );
    }

}
