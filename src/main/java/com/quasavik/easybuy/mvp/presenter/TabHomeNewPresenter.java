/*
 * Loads the new home tab through four independent requests: page info combined with the menu, the
 * banner, a message list, and a news block. Each request runs on the io scheduler, passes its
 * response through XytsResponseFunction, and reports to its own success or failure method on the
 * main-thread view. The home-data request splits the menu JSON into a business group and a policy
 * group, keeping both the parsed products and their raw JSON text. The message and news handlers
 * accept several response shapes and still report success with whatever could be parsed.
 */
package com.quasavik.easybuy.mvp.presenter;

import com.quasavik.easybuy.bean.TabHomeAdBean;
import com.quasavik.easybuy.bean.TabHomeMsgBean;
import com.quasavik.easybuy.bean.TabHomeNewInfoBean;
import com.quasavik.easybuy.bean.TabHomeNewPageBean;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.bean.TabHomeNewsBean;
import com.quasavik.easybuy.mvp.AppPresenter;
import com.quasavik.easybuy.mvp.contract.TabHomeNewContract;
import com.quasavik.easybuy.net.function.XytsResponseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页（新版）
 */
public final class TabHomeNewPresenter extends AppPresenter<TabHomeNewContract.View> implements TabHomeNewContract.Presenter {
    public TabHomeNewPresenter(TabHomeNewContract.View view) {
        super(view);
    }

    @Override
    public void requestGetHomeData() {
        // Only built here; it is not subscribed until zip below subscribes to it alongside
        // getTabHomeData.
        Observable<String> menuObservable = this.XytsApi()
                .getTabHomeNewMenu()
                .map(new XytsResponseFunction());
        // zip waits for both responses. An error from either request, or one thrown by the
        // combining function, goes to responseGetHomeDataFailure.
        this.addCompositeDisposable(
                Observable.zip(this.XytsApi().getTabHomeData()
                        .map(new XytsResponseFunction()),
                        menuObservable, new BiFunction<String, String, TabHomeNewPageBean>() {
                            @Override
                            public TabHomeNewPageBean apply(String s, String s2) throws Exception {
                                // s is the home-data JSON and s2 the menu JSON, matching the order
                                // of the zip sources.
                                TabHomeNewInfoBean infoBean = TabHomeNewInfoBean.parse(s);
                                JSONArray barr;
                                JSONObject bobj;
                                // These are the values used when a group is absent from the menu:
                                // empty JSON text, empty lists and no top guide.
                                String jsonOne = "";
                                String jsonTwo = "";
                                boolean topGuide = false;
                                ArrayList<TabHomeNewProductBean> listOne = new ArrayList<>();
                                ArrayList<TabHomeNewProductBean> listTwo = new ArrayList<>();
                                // The menu must be a JSON array of group objects; if s2 is not an
                                // array, this constructor throws and the whole zip fails.
                                JSONArray arr = new JSONArray(s2);
                                for (int i = 0; i < arr.length(); i++) {
                                    bobj = arr.optJSONObject(i);
                                    // The match is case-insensitive, so "business" also counts as
                                    // BUSINESS. Groups with any other name are skipped.
                                    String group = bobj.optString("groupName");
                                    if (group.equalsIgnoreCase("BUSINESS")) {//业务
                                        // Only the BUSINESS group carries the isNeedGuide flag
                                        // into the page bean.
                                        topGuide = bobj.optBoolean("isNeedGuide");
                                        barr = bobj.optJSONArray("products");
                                        // The raw products array text is kept alongside the parsed
                                        // list. If the group has no products array, barr is null,
                                        // this line throws, and the request fails.
                                        jsonOne = barr.toString();
                                        for (int j = 0; j < barr.length(); j++) {
                                            // bobj is reused for each product. The POLICY check
                                            // below reads the saved group string rather than bobj,
                                            // so this reuse does not affect it.
                                            bobj = barr.optJSONObject(j);
                                            TabHomeNewProductBean productBean = TabHomeNewProductBean.parse(bobj);
                                            // Products are appended to listOne across all matching
                                            // groups, while jsonOne is replaced by each group.
                                            // With two BUSINESS groups, for example, the list
                                            // holds both groups' products but the text holds only
                                            // the last group's.
                                            listOne.add(productBean);
                                        }
                                    }
                                    if (group.equalsIgnoreCase("POLICY")) {//政策
                                        barr = bobj.optJSONArray("products");
                                        // POLICY is handled the same way: its products fill
                                        // listTwo and its raw array text goes to jsonTwo.
                                        jsonTwo = barr.toString();
                                        for (int j = 0; j < barr.length(); j++) {
                                            bobj = barr.optJSONObject(j);
                                            TabHomeNewProductBean productBean = TabHomeNewProductBean.parse(bobj);
                                            listTwo.add(productBean);
                                        }
                                    }
                                }
                                // All parsed parts go into one bean, so the view receives them in
                                // a single callback.
                                TabHomeNewPageBean config = new TabHomeNewPageBean();
                                config.setInfo(infoBean);
                                config.setMenuListOne(listOne);
                                config.setMenuListTwo(listTwo);
                                config.setJsonMenuOne(jsonOne);
                                config.setJsonMenuTwo(jsonTwo);
                                config.setShowTopGuide(topGuide);
                                return config;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<TabHomeNewPageBean>() {
                            @Override
                            public void accept(TabHomeNewPageBean config) throws Exception {
                                getView().responseGetHomeDataSuccess(config);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetHomeDataFailure(throwable);
                            }
                        }));
    }

    @Override
    public void requestGetBanner() {
        this.addCompositeDisposable(
                this.XytsApi()
                        .getTabHomeNewBanner()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                ArrayList<TabHomeAdBean> list = TabHomeAdBean.parse(json);
                                // The view receives both the parsed ad list and the original
                                // banner JSON text.
                                getView().responseGetBannerSuccess(list, json);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGeBannerFailure(throwable);
                            }
                        })
        );
    }

    @Override
    public void requestGetMsgList() {
        this.addCompositeDisposable(
                this.XytsApi()
                        .getHomeMsgList()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // A null body is treated as an empty object, which yields an empty
                                // list.
                                if (json == null) {
                                    json = "{}";
                                }
                                JSONObject obj = null;
                                // The body may be either a single object or an array. A failed
                                // object parse leaves obj null, which selects the array path
                                // below.
                                try {
                                    obj = new JSONObject(json);
                                } catch (Exception e) {
                                }
                                ArrayList<TabHomeMsgBean> arr = new ArrayList<>();
                                JSONArray barr;
                                JSONObject bobj;
                                if (obj == null) {
                                    // If the text is neither an object nor an array, this throws
                                    // and the failure consumer runs. For example, an array holding
                                    // two message objects produces a list of two beans.
                                    barr = new JSONArray(json);
                                    for (int i = 0; i < barr.length(); i++) {
                                        bobj = barr.optJSONObject(i);
                                        TabHomeMsgBean msgBean = TabHomeMsgBean.parse(bobj);
                                        arr.add(msgBean);
                                    }
                                } else if (!json.equalsIgnoreCase("{}")) {//排除空JSONObject的情况
                                    TabHomeMsgBean bean = TabHomeMsgBean.parse(obj);
                                    arr.add(bean);
                                }
                                getView().responseGetMsgListSuccess(arr);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetMsgListFailure(throwable);
                            }
                        }));
    }

    @Override
    public void requestGetHomeNews() {
        this.addCompositeDisposable(
                this.XytsApi()
                        .getTabHomeNews()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // The three header values are read with opt methods, so missing
                                // keys give empty text or false instead of errors.
                                JSONObject obj = new JSONObject(json);
                                String titleName = obj.optString("title");
                                String moreLink = obj.optString("showMoreJumpLink");
                                boolean isShowMore = obj.optBoolean("isShowMore");
                                ArrayList<TabHomeNewsBean> list = new ArrayList<>();
                                try {
                                    // Only the list inside the first element of buss is used. A
                                    // missing buss, an empty buss, or a missing list raises an
                                    // exception that the catch swallows. The view still gets the
                                    // header values, with whatever items were added before the
                                    // exception.
                                    JSONArray barr = obj.optJSONArray("buss")
                                            .optJSONObject(0)
                                            .optJSONArray("list");
                                    JSONObject jsonObject;
                                    for (int i = 0; i < barr.length(); i++) {
                                        jsonObject = barr.optJSONObject(i);
                                        TabHomeNewsBean newsBean = TabHomeNewsBean.parse(jsonObject);
                                        list.add(newsBean);
                                    }
                                } catch (Exception e) {

                                }
                                getView().responseGetHomeNewsSuccess(titleName, list, isShowMore, moreLink);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().responseGetHomeNewsFailure(throwable);
                            }
                        })
        );
    }
}
