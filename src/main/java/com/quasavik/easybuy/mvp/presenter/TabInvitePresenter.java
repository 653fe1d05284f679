/*
 * Presenter for the invite tab. requestGetPageConfig combines two server responses, a blank-page
 * flag and the home data, into one TabInvitePageBean; requestGetJumpUrl loads the invite link
 * configuration. Both run their requests on the io scheduler, deliver to the view on the Android
 * main thread, and register the subscription through addCompositeDisposable. The class holds no
 * fields, so the two requests are independent and may be issued in any order.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.TabHomeNewInfoBean;
import com.quasavik.easybuy.bean.TabInviteConfigBean;
import com.quasavik.easybuy.bean.TabInvitePageBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.TabInviteContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public final class TabInvitePresenter extends AppPresenter<TabInviteContract.View> implements TabInviteContract.Presenter {

    public TabInvitePresenter(TabInviteContract.View view) {
        super(view);
    }

    @Override
    public void requestGetPageConfig() {
        // Each source is mapped through XytsResponseFunction before zipping, so the zipper below
        // receives two strings rather than raw responses.
        Observable<String> homeOb = XytsApi().getTabHomeData().map(new XytsResponseFunction());

        // The blank-page query is made with the INVITATION key; TabKpiPresenter makes the same
        // query with ACHIEVEMENTS.
        Observable<String> invitationOb = XytsApi()
                .queryIsInviteDataEmpty("INVITATION")
                .map(new XytsResponseFunction());

        addCompositeDisposable(
                Observable
                        .zip(
                                invitationOb,
                                homeOb,
                                new BiFunction<String, String, TabInvitePageBean>() {
                                    @Override
                                    public TabInvitePageBean apply(String invitationJson, String homeJson) throws Exception {
                                        // new JSONObject throws on malformed text, and that
                                        // exception ends in responseGetPageConfigFailure.
                                        JSONObject obj = new JSONObject(invitationJson);
                                        // optBoolean gives false when isBlankPage is absent or
                                        // cannot be read as a boolean, so a response without the
                                        // flag is shown as a page with data.
                                        boolean isEmpty = obj.optBoolean("isBlankPage");
                                        TabHomeNewInfoBean bean = TabHomeNewInfoBean.parse(homeJson);
                                        TabInvitePageBean pageBean = new TabInvitePageBean();
                                        pageBean.setDataEmpty(isEmpty);
                                        pageBean.setInfo(bean);
                                        return pageBean;
                                    }
                                }

                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Consumer<TabInvitePageBean>() {
                                    @Override
                                    public void accept(TabInvitePageBean bean) throws Exception {
                                        getView().responseGetPageConfigSuccess(bean);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        getView().responseGetPageConfigFailure(e);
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
