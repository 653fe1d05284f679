/*
 * Loads the shopping cart from the API and shows it in a swipeable list, or shows an empty-state
 * panel when nothing comes back. It also keeps a total price for the checked items.
 * getShoppingCarList runs the request on an IO thread, parses the JSON string into list and passes
 * it to the adapter, which owns a map from item position to checked state. The select-all checkbox
 * and the per-item checkbox callback both rebuild totalPrice from that map, using each key as an
 * index into list and multiplying count by price.
 */
package com.quasavik.easybuy.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.shopping.ShoppingCarAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ShoppingCarListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ButtonClick;
import com.quasavik.easybuy.utils.FullyLinearLayoutManager;
import com.quasavik.easybuy.wiget.SlideRecyclerView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCarActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsShoppingCar;
    private SlideRecyclerView mXytsRecyclerView;
    /**
     * 添加商品
     */
    private LinearLayout mXytsAddLinear;
    private CheckBox mXytsChexckbox;
    /**
     * ￥
     */
    private TextView mXytsRmb;
    /**
     * 总价
     */
    private TextView mXytsPrice;
    /**
     * 立即购买
     */
    private TextView mXytsPurchase;
    private ShoppingCarAdapter shoppingCarAdapter;
    /**
     * Integer sum of count times price; every recompute resets it to zero before adding.
     */
    private int totalPrice;
    /**
     * Replaced wholesale by the parsed response; the keys of the adapter's map are indexes into
     * this list.
     */
    private List<ShoppingCarListBean.DataBean> list = new ArrayList<>();
    private LinearLayout mXytsIsshow;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShoppingCarActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsShoppingCar = (XytsSimpleToolBar) findViewById(R.id.xyts_shopping_car);
        mXytsRecyclerView = (SlideRecyclerView) findViewById(R.id.xyts_recycler_view);
        mXytsAddLinear =  (LinearLayout) findViewById(R.id.xyts_add_linear);
        mXytsChexckbox = (CheckBox) findViewById(R.id.xyts_chexckbox);
        mXytsRmb = (TextView) findViewById(R.id.xyts_rmb);
        mXytsPrice = (TextView) findViewById(R.id.xyts_price);
        mXytsPurchase = (TextView) findViewById(R.id.xyts_purchase);
        mXytsIsshow = (LinearLayout) findViewById(R.id.xyts_isshow);

        setToolBarLeftBackClickListener(mXytsShoppingCar);
        showSimpleLoading();
        // The result is observed on the main thread, so it arrives only after this method returns,
        // by which time shoppingCarAdapter has been created below.
        getShoppingCarList();
        mXytsRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        shoppingCarAdapter = new ShoppingCarAdapter(this);
        mXytsRecyclerView.setAdapter(shoppingCarAdapter);
        mXytsChexckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every item through the adapter and sums through ZJ; unchecking
                // clears the selection and writes zero directly without reading the map.
                if (isChecked) {
                    shoppingCarAdapter.toggleAll();
                    mXytsChexckbox.setText(" 取消全选");
                    ZJ();
                } else {
                    shoppingCarAdapter.unselectAll();
                    mXytsChexckbox.setText(" 全选");
                    totalPrice = 0;
                    mXytsPrice.setText("" + totalPrice);
                    for (Map.Entry<Integer, Boolean> entry : shoppingCarAdapter.getMap().entrySet()) {
                        Log.v("MAP", "value" + entry.getValue() + "key" + entry.getKey());
                    }
                }
            }
        });
        shoppingCarAdapter.setOnItemCheckBoxClick(new ShoppingCarAdapter.OnItemCheckBoxClick() {
            @Override
            public void onItemCheckBoxClick(int pos, boolean isChoosed) {
                // When ButtonClick reports a fast repeat tap, the callback returns before
                // recomputing, so the shown total is not refreshed for that tap.
                if (ButtonClick.isFastDoubleClick()) {
                    return;
                }
                // The total is rebuilt from scratch over the whole map rather than adjusted by the
                // toggled item alone.
                totalPrice = 0;
                mapTransitionList();
                Map<Integer, Boolean> map = shoppingCarAdapter.getMap();
                Iterator<Map.Entry<Integer, Boolean>> entries = map.entrySet().iterator();//迭代器
                if (!map.isEmpty()) {
                    while (entries.hasNext()) {
                        Map.Entry<Integer, Boolean> entry = entries.next();
                        Log.v("MAP", "value" + entry.getValue() + "key" + entry.getKey());
                        // Example: entries {0=true, 1=false, 2=true}, where item 0 has count 2 and
                        // price 5 and item 2 has count 1 and price 3, give 10 and then 13, so the
                        // label shows 13. A false entry writes 00.00 only while nothing has been
                        // added yet.
                        if (entry.getValue()) {
                            totalPrice += list.get(entry.getKey()).getCount()
                                    * list.get(entry.getKey()).getPrice();
                            mXytsPrice.setText("" + totalPrice);
                        } else if (totalPrice == 0) {
                            mXytsPrice.setText("00.00");
                        }
                    }
                } else {
                    // With no map entries there is nothing to sum, so the zero label is shown.
                    mXytsPrice.setText("00.00");
                }
            }
        });
    }

    /**
     * Only logs the map as a flat list of alternating keys and values; it changes no state.
     */
    public void mapTransitionList() {
        List<Object> keyValueList = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : shoppingCarAdapter.getMap().entrySet()) {
            keyValueList.add(entry.getKey());
            keyValueList.add(entry.getValue());
        }
        Log.e("=====選中的列表====", keyValueList.toString());
    }

    /**
     * 计算总价
     */
    public void ZJ() {
        // Sums count times price for every map entry without reading its value; the select-all
        // path calls it right after toggleAll.
        totalPrice = 0;
        for (Map.Entry<Integer, Boolean> entry : shoppingCarAdapter.getMap().entrySet()) {
            Log.v("MAP", "value" + entry.getValue() + "key" + entry.getKey());
            totalPrice += list.get(entry.getKey())
                    .getCount()
                    * list.get(entry.getKey()).getPrice();
            // The label is rewritten on each pass, so its final text is the full sum; with an
            // empty map it keeps its previous text.
            mXytsPrice.setText("" + totalPrice);
        }
    }


    /**
     * 获取购物车列表
     */
    public void getShoppingCarList() {
        // The request is subscribed on the IO scheduler and observed on the main thread, so both
        // callbacks can touch views; the subscription is registered through addSubscribe.
        addSubscribe(XytsApi().getShoppingCarList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        Gson gson = new Gson();
                        // Replacing the field here is what lets the checkbox handlers look up
                        // count and price by position.
                        list = gson.fromJson(data, new TypeToken<List<ShoppingCarListBean.DataBean>>() {
                        }.getType());
                        dismissSimpleLoading();
                        // Gson returns null for empty input, so both null and an empty list lead
                        // to the empty-state panel.
                        if (null != list && list.size() > 0) {
                            mXytsRecyclerView.setVisibility(View.VISIBLE);
                            mXytsIsshow.setVisibility(View.GONE);
                            shoppingCarAdapter.setDatas(list, true);
                        } else {
                            mXytsRecyclerView.setVisibility(View.GONE);
                            mXytsIsshow.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading indicator is dismissed, the network-error state
                        // is shown and the content hidden, and the throwable goes to AppUtil
                        // together with a string resource for the message.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }





    @Override
    public int getContentViewId() {
        return R.layout.activity_shopping_car;
    }
}
