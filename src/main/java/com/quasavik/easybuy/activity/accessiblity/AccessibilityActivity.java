/*
 * Loads an accessibility menu from the server and lists its products, and passes a tapped row's
 * bean to MenuBottomItem.menuBottpmItem. initEndOfOnCreate finds the views, shows the loading
 * indicator, starts the request and attaches the adapter. The request runs on an IO thread and
 * delivers its result on the main thread, where the indicator is hidden on both success and
 * failure. The response is a JSON array of groups, each holding a "products" array, and the
 * products of all groups are merged into one list in order.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.util.MenuBottomItem;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessibilityActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsAccessibilityToolbar;
    private RecyclerView mXytsAccessibility;
    private AccessibilityAdapter accessibilityAdapter;
    /**
     * Opens this screen from the given activity without any extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccessibilityActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_accessibility;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsAccessibilityToolbar=findViewById(R.id.xyts_accessibility_toolbar);
        mXytsAccessibility=findViewById(R.id.xyts_accessibility);
        setToolBarLeftBackClickListener(mXytsAccessibilityToolbar);
        mXytsAccessibility.setLayoutManager(new LinearLayoutManager(getActivity()));
        showSimpleLoading();
        // The request starts before the adapter is assigned below.
        // observeOn(AndroidSchedulers.mainThread()) posts the result as a later main-thread
        // message, so the callback runs after this method has returned and the adapter exists.
        getAccessibilityMenu();
        accessibilityAdapter=new AccessibilityAdapter(getActivity());
        mXytsAccessibility.setAdapter(accessibilityAdapter);
        accessibilityAdapter.setOnItemClickListener(new AccessibilityAdapter.ItemClickListener() {
            @Override
            public void itemClickListener(TabHomeNewProductBean bean) {
                MenuBottomItem.menuBottpmItem(getActivity(),bean);
            }
        });
    }
    /**
     * 无障碍
     */
    public void getAccessibilityMenu() {
        // The raw call is cast to Observable so XytsResponseFunction can be mapped over it, and
        // the subscriber then treats each emitted value as a String. subscribeOn(Schedulers.io())
        // keeps the network work off the main thread.
        addSubscribe(((Observable) XytsApi().getAccessibilityMenu()).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<String>) s -> {
                    Log.e("ss",s);
                    dismissSimpleLoading();
                    List<TabHomeNewProductBean> list = new ArrayList<>();
                    // A JSONException thrown inside this consumer, for example from a group
                    // without a "products" array, makes RxJava dispose the subscription and route
                    // the exception to the error consumer below.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int j = 0; j <jsonArray.length() ; j++) {
                        JSONObject jsonObject=(JSONObject) jsonArray.get(j);
                        JSONArray products=jsonObject.getJSONArray("products");
                        for (int i = 0; i < products.length(); i++) {
                            list.add(TabHomeNewProductBean.parse(products.optJSONObject(i)));
                        }
                    }
                    // An empty result leaves rows already shown in place. A non-empty one replaces
                    // them because isRefresh is true.
                    if (list.size() > 0) {
                        accessibilityAdapter.setData(list, true);
                    }

                    // The merged list is turned back into JSON only so that it can be written to
                    // the log.
                    String toJson = new Gson().toJson(list);
                    Log.e("json",toJson);

                }, (Consumer<Throwable>) throwable -> {
                    // On failure the indicator is hidden and AppUtil.dealException reports the
                    // error together with the data-failure string resource.
                    dismissSimpleLoading();
                    AppUtil.dealException(getActivity(), throwable, R.string.xyts_data_get_failure);

                }));
    }
}
