/*
 * Shows the credit points mall: a header with the user's points balance, and a tab strip whose
 * pages each list the goods of one product group. initEndOfOnCreate wires the toolbar and two
 * shortcut rows, then starts two independent requests: getAccount for the balance and
 * getProductGroup for the tabs. Both run on the io scheduler and deliver on the main thread, and
 * each callback dismisses the shared loading indicator. getProductGroup fills mList, setTab turns
 * each entry into an XytsCreditFragment in mFragment, and MyPagerAdapter reads the two lists by
 * the same index. onResume and onRetryClick call getAccount again so the balance stays current.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.quasavik.easybuy.bean.XytsCreditTabBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：信用积分商城
 */
public class XytsCreditActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsCreditToolbar;
    private TextView mXytsCreditTxt;
    private TextView mXytsCreditPoints;
    private SlidingTabLayout mXytsTablayout;
    private ViewPager mXytsPurchasePager;
    private LinearLayout mXytsCreditToBill;
    private LinearLayout mXytsCreditToOut;
    /**
     * Pages for the pager, rebuilt by setTab. They are kept index-aligned with mList because
     * MyPagerAdapter takes the page from here and its title from mList at the same position.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Product groups parsed by getProductGroup; null until that request succeeds.
     */
    private List<XytsCreditTabBean> mList;
    /**
     * Last balance read by getAccount, passed on to the transfer screen. It is 0 until the first
     * response arrives, and also 0 when the field is absent, because optInt defaults to 0.
     */
    private int accountAmount;

    public static void start(Activity context) {
        Intent intent = new Intent(context, XytsCreditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_xyts_credit;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsCreditToolbar = findViewById(R.id.xyts_credit_toolbar);
        mXytsCreditTxt = findViewById(R.id.xyts_credit_txt);
        mXytsCreditPoints = findViewById(R.id.xyts_credit_points);
        mXytsTablayout = findViewById(R.id.xyts_tablayout);
        mXytsPurchasePager = findViewById(R.id.xyts_purchase_pager);
        mXytsCreditToBill = findViewById(R.id.xyts_credit_to_bill);
        mXytsCreditToOut = findViewById(R.id.xyts_credit_to_out);

        setToolBarLeftBackClickListener(mXytsCreditToolbar);
        mXytsCreditToolbar.setmRightTv("信用订单");
        mXytsCreditToolbar.getRightTextView().setTextColor(this.getResources().getColor(R.color.text_color_black));
        mXytsCreditToolbar.setmRightTvVs(true);
        mXytsCreditToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                PointsOrderActivity.start(getActivity());
            }
        });
        mXytsCreditToBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointsDetailsActivity.start(getActivity());
            }
        });
        mXytsCreditToOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the balance as currently loaded, so a tap before getAccount returns passes
                // 0.
                Intent intent = new Intent(getActivity(), TransferPointsActivity.class);
                intent.putExtra("accountAmount", accountAmount);
                startActivity(intent);
            }
        });

        // 积分余额
        showSimpleLoading();
        getAccount();
        // 商品类别
        getProductGroup();
    }

    /**
     * 用户账号信息
     */
    public void getAccount() {
        addSubscribe(XytsApi().getAccount().map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        // An empty body leaves the previous balance on screen. Otherwise the body
                        // must be a JSON object and its accountAmount is shown, e.g.
                        // {"accountAmount":120} shows 120. A body that is not an object throws,
                        // and RxJava routes that to the error consumer.
                        if(!TextUtils.isEmpty(s)){
                            JSONObject object = new JSONObject(s);
                            accountAmount = object.optInt("accountAmount");
                            mXytsCreditPoints.setText(String.valueOf(accountAmount));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure here replaces the whole screen with the network error view;
                        // onRetryClick undoes this.
                        dismissSimpleLoading();
                        //  网络错误
                        showNetworkError();
                        hideContentView();
                        //  错误处理
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * 商品类别
     */
    public void getProductGroup() {
        addSubscribe(XytsApi().getProductGroup().map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        // The body is expected to be a JSON array of tab entries. Gson returns
                        // null for an empty body and an empty list for an empty array, and in both
                        // cases no tabs are built.
                        mList = gson.fromJson(s, new TypeToken<List<XytsCreditTabBean>>() {
                        }.getType());
                        if(mList != null && mList.size() > 0){
                            setTab();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike getAccount, a failure here keeps the content visible and only
                        // reports the error, leaving the pager without tabs.
                        dismissSimpleLoading();
                        //  网络错误
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * 设置标签
     */
    public void setTab(){
        if(mList != null && mList.size() > 0) {
            // Clearing first keeps mFragment the same length as mList when this runs again.
            mFragment.clear();
            for (int i = 0; i < mList.size(); i++) {
                XytsCreditTabBean bean = mList.get(i);
                mFragment.add(XytsCreditFragment.newInstance(bean.getKey()));
            }

            // A new adapter is set on every call. The tab strip is bound only after the pager has
            // its adapter, so it can read the page count and titles.
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
            mXytsPurchasePager.setAdapter(adapter);
            mXytsTablayout.setViewPager(mXytsPurchasePager);
        }
    }


    /**
     * 重新加载
     */
    @Override
    public void onRetryClick() {
        // Restores the content hidden by the getAccount error path, then reloads only the balance;
        // the product groups are not requested again.
        super.onRetryClick();
        showContentView();
        dismissNetworkError();

        showSimpleLoading();
        getAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance whenever the screen comes to the foreground, so a change made on the
        // transfer or order screens shows on return.
        showSimpleLoading();
        getAccount();
    }

    /**
     * Serves pages from mFragment and titles from the names in mList, so both lists must have an
     * entry for every position.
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
            return mList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }


    }
}
