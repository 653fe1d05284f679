/*
 * Shows the purchase shop as a tabbed pager. After setup it reads an entry type from the launching
 * Intent and fetches the goods list on an IO thread. It then turns each returned group's name into
 * a tab title and builds one ShoppingMachineFragment per title, each given the same full decoded
 * list. The pager gets its adapter and the tab strip is bound only once the response arrives, so
 * until then no pages exist. The toolbar's back action finishes the activity, and its right-hand
 * text opens PurchaseOrderActivity.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ShoppingGoodsListBean;
import com.quasavik.easybuy.fragment.shopping.ShoppingMachineFragment;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListActivity extends BaseAlbumActivity implements View.OnClickListener {

    /**
     * Tab titles in page order. The response callback fills this list, initTitle trims it, and
     * MyPagerAdapter reads it, so its indices must stay aligned with mFragment.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private ViewPager mXytsPurchasePager;
    private SlidingTabLayout mXytsTablayout;

    private MyPagerAdapter myPagerAdapter;

    /**
     * Entry type from the "TYPE" Intent extra, -1 when the extra is absent; the value 1011 removes
     * the first tab in initTitle.
     */
    private int type = -1;

    private XytsSimpleToolBar mXytsShoppingCg;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        initView();

        mXytsShoppingCg.setTitle("采购商城");
        mXytsShoppingCg.setmRightTv("我的订单");

        // Read before the request starts, so initTitle, which runs from the response callback,
        // already sees the entry type.
        type = getIntent().getIntExtra("TYPE", -1);

        mXytsShoppingCg.setRightTvColor(getResources().getColor(R.color.xyts_color_text_blue));
        mXytsShoppingCg.setmRightTvVs(true);

        setToolBarLeftBackClickListener(mXytsShoppingCg);

        getShoppingList();

        mXytsShoppingCg.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                getActivity().finish();
            }
        });

        //右上角 我的订单
        mXytsShoppingCg.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(ShoppingListActivity.this.getActivity(), PurchaseOrderActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initView() {
        mXytsShoppingCg = findViewById(R.id.xyts_shopping_cg);

        mXytsPurchasePager = findViewById(R.id.xyts_purchase_pager);
        mXytsTablayout = findViewById(R.id.xyts_tablayout);
    }

    /**
     * Whole decoded response, kept so initTitle can pass the complete list to every fragment,
     * whatever tabs remain.
     */
    private List<ShoppingGoodsListBean> data;

    /**
     * Fetches the goods list on an IO thread and handles it on the main thread, after
     * XytsResponseFunction maps the response to a JSON string. A failure only logs and shows a
     * toast, and nothing retries.
     */
    public void getShoppingList() {
        addSubscribe(XytsApi().getShoppingGoodsList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {

                        data = (List<ShoppingGoodsListBean>) new Gson().fromJson(json, new TypeToken<List<ShoppingGoodsListBean>>() {
                        }.getType());

                        // Titles are appended to whatever mTitle already holds; groups named A and
                        // B give [A, B] after a first load.
                        for (int i = 0; i < data.size(); i++) {
                            mTitle.add(data.get(i).getName());
                        }

                        initTitle();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("=====采购商城=====", throwable + "");
                        Toast.makeText(ShoppingListActivity.this, "加载失败，请返回后重试", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Does nothing while there are no titles. Otherwise it rebuilds one fragment per remaining
     * title, installs a fresh adapter and binds the tab strip to the pager.
     */
    public void initTitle() {

        if (mTitle != null && mTitle.size() > 0) {

            // this entry type hides the first tab
            if (type == 1011) {
                if (mTitle != null && mTitle.size() > 0) {
                    mTitle.remove(0);
                }
            }

            // Cleared first so the fragment count always equals the title count that the adapter
            // reports.
            mFragment.clear();
            for (int j = 0; j < mTitle.size(); j++) {
                mFragment.add(ShoppingMachineFragment.newInstance(mTitle.get(j), data));
            }

            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            mXytsPurchasePager.setAdapter(myPagerAdapter);
            // Bound after the adapter is set so the tab strip can take its labels from
            // getPageTitle.
            mXytsTablayout.setViewPager(mXytsPurchasePager);

        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Serves the page and the title at the same index straight from the shared lists, so both
     * lists must be complete before the adapter is set.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_shoppinglist;
    }
}
