/*
 * Builds the points-exchange screen: a scrolling notice line, the withdrawable balance with a
 * withdraw button, and one tab per first-level product group. At creation it starts three
 * independent server requests (notice lines, product groups, balance) that share one loading
 * indicator, and whichever finishes first dismisses it. The product-group response fills mTitle
 * and the bean list, and initSetMenu turns them into one PointExchangeFragment per group, served
 * to the ViewPager by MyPagerAdapter. A failure in any request swaps the content for the
 * network-error view; retrying restarts all three requests, while returning to the screen reloads
 * only the balance.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.PointExchangeMenuBean;
import com.quasavik.easybuy.bean.UserWithDrawInfoBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @description 积分兑换
 */
public class PointExchangeActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsPointExchangeToolbar;
    private TextView mXytsPointExchangeTxt;
    private TextView mXytsPointExchangeAccountBalanceTxt;
    private TextView mXytsPointExchangeAccoutBalance;
    private Button mXytsPointExchangeAccountBut;
    private SlidingTabLayout mXytsPointExchangeTablayout;
    private ViewPager mXytsPointExchangeViewPage;
    /**
     * Last product-group list from the server; entry i supplies both the title mTitle[i] and the
     * product code of tab i, so the two lists must stay in the same order.
     */
    private List<PointExchangeMenuBean> pointExchangeMenuBeanList;

    /**
     * Takes no extras; the screen loads everything it shows from the server.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PointExchangeActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointExchangeToolbar = findViewById(R.id.xyts_point_exchange_toolbar);
        mXytsPointExchangeTxt = findViewById(R.id.xyts_point_exchange_txt);
        mXytsPointExchangeAccountBalanceTxt = findViewById(R.id.xyts_point_exchange_account_balance_txt);
        mXytsPointExchangeAccoutBalance = findViewById(R.id.xyts_point_exchange_accout_balance);
        mXytsPointExchangeAccountBut = findViewById(R.id.xyts_point_exchange_account_but);
        mXytsPointExchangeTablayout = findViewById(R.id.xyts_Point_exchange_tablayout);
        mXytsPointExchangeViewPage = findViewById(R.id.xyts_Point_exchange_view_page);


        // The right-hand toolbar text is made visible, labelled and coloured black here; the back
        // arrow gets its own listener.
        setToolBarLeftBackClickListener(mXytsPointExchangeToolbar);
        mXytsPointExchangeToolbar.setmRightTvVs(true);
        mXytsPointExchangeToolbar.setmRightTv("兑换订单");
        mXytsPointExchangeToolbar.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_black));

        // Shown once for three requests; the first success or error callback to run hides it, even
        // if the other two are still pending.
        showSimpleLoading();

        /*兑换记录*/
        getExchangeProcess(); /*跑马灯*/
        getPointExchangeMenuList(); /*一级菜单*/
        getPointWithdrawStatus(); /*提现账户余额*/
        // Only sets the marquee attributes; the text arrives later in getExchangeProcess, which
        // selects the view again.
        setMarqueeText(); /*跑马灯*/

        /*提现*/
        mXytsPointExchangeAccountBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                PointWithdrawActivity.start(getActivity());
            }
        });
        // The listener is attached to the toolbar view itself and opens the exchange order list.
        mXytsPointExchangeToolbar.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                ExchangeOrderActivity.start(getActivity());
            }
        });

    }

    /*
        跑马灯接口
     */

    public void getExchangeProcess() {
        // Loads the notice lines as a JSON array of strings and joins them into the single
        // scrolling text view; the network call runs on the io scheduler and the result is handled
        // on the main thread.
        addSubscribe(XytsApi().getExchangeProcess()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        dismissSimpleLoading();
                        JSONArray array = new JSONArray(data);
                        StringBuilder builder = new StringBuilder();
                        // Entries are separated by four spaces, e.g. ["a","b","c"] becomes "a    b
                        // c"; an empty array leaves the text empty.
                        for (int i = 0; i < array.length(); i++) {
                            if (i > 0) {
                                builder.append("    ");
                            }
                            builder.append(array.getString(i));
                        }
                        mXytsPointExchangeTxt.setText(builder.toString());
                        // A single-line TextView with MARQUEE ellipsizing scrolls only while
                        // selected, so selection is set again after the text changes.
                        mXytsPointExchangeTxt.setSelected(true);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same error handling in every request here: the content is hidden behind
                        // the network-error view, which onRetryClick later removes.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 获取积分兑换的一级菜单产品
     */


    private List<String> mTitle = new ArrayList<>();
    /**
     * One fragment per title, rebuilt by initSetMenu; MyPagerAdapter reads this list and mTitle by
     * the same position.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    public void getPointExchangeMenuList() {
        // Parses the response into PointExchangeMenuBean entries and uses each product name as a
        // tab title.
        addSubscribe(XytsApi()
                .getPointExchangeMenuList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        pointExchangeMenuBeanList = new Gson().fromJson(data, new TypeToken<List<PointExchangeMenuBean>>() {
                        }.getType());
                        dismissSimpleLoading();
                        // A null or empty list leaves mTitle, the tabs and the pager untouched, so
                        // a retry that returns nothing keeps the previous tabs.
                        if (pointExchangeMenuBeanList != null && pointExchangeMenuBeanList.size() > 0) {
                            // Cleared before refilling so a retry does not append the titles a
                            // second time.
                            mTitle.clear();
                            for (int i = 0; i < pointExchangeMenuBeanList.size(); i++) {
                                mTitle.add(pointExchangeMenuBeanList.get(i).getProductName());
                            }
                            initSetMenu();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /*
     * 可用的提现余额接口
     */

    public void getPointWithdrawStatus() {
        // Parses the response with UserWithDrawInfoBean.parse and shows its balance; onRestart
        // also calls this to refresh the amount.
        addSubscribe(XytsApi()
                .getPointWithdrawStatus()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        dismissSimpleLoading();
                        UserWithDrawInfoBean bean = UserWithDrawInfoBean.parse(data);
                        mXytsPointExchangeAccoutBalance.setText(bean.getBalance());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 设置一级菜单
     */
    private void initSetMenu() {
        // Relies on mTitle having been built from pointExchangeMenuBeanList in the same order, so
        // index i is valid in both lists.
        if (mTitle != null && mTitle.size() > 0) {
            mFragment.clear();
            for (int i = 0; i < mTitle.size(); i++) {
                // Each tab receives the product code of its group; the second argument is always
                // an empty string.
                mFragment.add(PointExchangeFragment.newInstance(pointExchangeMenuBeanList.get(i).getProductCode(), ""));
            }
            // A new adapter is built on each successful menu load, and the tab layout is re-bound
            // so its tabs match the new page titles.
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
            mXytsPointExchangeViewPage.setAdapter(adapter);
            mXytsPointExchangeTablayout.setViewPager(mXytsPointExchangeViewPage);
        }

    }

    private void setMarqueeText() {
        mXytsPointExchangeTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mXytsPointExchangeTxt.setSingleLine(true);
        mXytsPointExchangeTxt.setSelected(true);
        mXytsPointExchangeTxt.setFocusable(true);
        mXytsPointExchangeTxt.setFocusableInTouchMode(true);
    }


    /**
     * Serves the prebuilt fragments from mFragment and their titles from mTitle; both lists are
     * read by position, so they must have the same size.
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
    public void onRetryClick() {
        // Restores the content view, then repeats all three startup requests under one loading
        // indicator.
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        getExchangeProcess();
        getPointExchangeMenuList(); /*一级菜单*/
        getPointWithdrawStatus(); /*提现账户余额*/
    }

    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped, e.g. after the withdraw screen
        // closes; only the balance is reloaded, and the tabs and notice text stay as they were.
        super.onRestart();
        showSimpleLoading();
        getPointWithdrawStatus();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_point_exchange;
    }
}
