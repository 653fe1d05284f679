/*
 * Shows the bonus overview: a total amount and one row per bonus group, all from a single request.
 * After onCreate the views are bound, a loading indicator is shown and getBonusList is fired. Its
 * success callback fills the total, builds ABonusBean rows from whichever groups are present and
 * hands them to ABonusAdapter. Its failure callback swaps the content for a network-error view,
 * and onRetryClick undoes that and repeats the request. The toolbar's right text opens
 * ABonusDetailsActivity, and tapping a row in the adapter opens ABonusDetailsListActivity for that
 * row's type.
 */
package com.quasavik.easybuy.activity.abonus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ABonusBean;
import com.quasavik.easybuy.bean.ABonusNewBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ABonusActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mJkBuonusToolbar;
    private TextView mJkBonusMoney;
    private RecyclerView mJkBonusRecycler;
    /**
     * Rows collected from the response. setData copies them into the adapter's own list, so later
     * changes here only show after another setData call.
     */
    private List<ABonusBean> mDatas = new ArrayList<>();
    private ABonusAdapter aBonusAdapter;

    /**
     * 启动当前Activity
     *
     * @param activity 上下文
     */
    public static void start(Activity activity) {
        Intent newIntent = new Intent(activity, ABonusActivity.class);
        activity.startActivity(newIntent);
    }


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }


    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mJkBuonusToolbar);
        mJkBuonusToolbar.setmRightTv("分红规则");
        mJkBuonusToolbar.setmRightTvVs(true);
        // The request starts before the adapter below exists. This works because the result is
        // delivered through the main thread, which is still running this method, so the adapter is
        // attached before any callback calls setData.
        showSimpleLoading();
        getBonusList();
        aBonusAdapter = new ABonusAdapter(getActivity());
        mJkBonusRecycler.setAdapter(aBonusAdapter);
        // The right-side text set above acts as the button that opens the rules screen.
        mJkBuonusToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                ABonusDetailsActivity.start(ABonusActivity.this.getActivity());
            }
        });

    }

    private void initView() {
        mJkBuonusToolbar = (XytsSimpleToolBar) findViewById(R.id.jk_buonus_toolbar);
        mJkBonusMoney = (TextView) findViewById(R.id.jk_bonus_money);
        mJkBonusRecycler = (RecyclerView) findViewById(R.id.jk_bonus_recycler);
        mJkBonusRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    public void getBonusList() {
        // The API returns an untyped Observable, so it is cast raw. XytsResponseFunction maps each
        // response to the string consumed below, the request runs on the io scheduler, callbacks
        // run on the main thread, and the subscription is handed to addSubscribe.
        Observable bonusListRequest = (Observable) XytsApi().getBonusList();
        addSubscribe(bonusListRequest.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ABonusActivity.this.dismissSimpleLoading();
                        Gson gson = new Gson();
                        ABonusNewBean bonusBean = gson.fromJson(result, new TypeToken<ABonusNewBean>() {
                        }.getType());
                        // The total is formatted by DoubleUtils and shown with a 元 suffix.
                        mJkBonusMoney.setText(DoubleUtils.getDoubleString(bonusBean.totalBonus) + "元");
                        // Each of the five bonus groups is optional. A group absent from the JSON
                        // stays null and adds no row, so the list holds zero to five rows, in this
                        // fixed order. Every row copies the same six fields of its group into an
                        // ABonusBean.
                        if(bonusBean.pushHandsHomeBonus !=null){
                            mDatas.add(new ABonusBean(bonusBean.pushHandsHomeBonus.rewardType, bonusBean.pushHandsHomeBonus.rewardRuleName, bonusBean.pushHandsHomeBonus.willBonus, bonusBean.pushHandsHomeBonus.alreadyBonus, bonusBean.pushHandsHomeBonus.alreadyNum, bonusBean.pushHandsHomeBonus.alreadyAvgBonus));
                        }
                        if(bonusBean.tremBonus !=null){
                            mDatas.add(new ABonusBean(bonusBean.tremBonus.rewardType, bonusBean.tremBonus.rewardRuleName, bonusBean.tremBonus.willBonus, bonusBean.tremBonus.alreadyBonus, bonusBean.tremBonus.alreadyNum, bonusBean.tremBonus.alreadyAvgBonus));
                        }

                        if(bonusBean.tremHatchBonus300W !=null){
                            mDatas.add(new ABonusBean(bonusBean.tremHatchBonus300W.rewardType, bonusBean.tremHatchBonus300W.rewardRuleName, bonusBean.tremHatchBonus300W.willBonus, bonusBean.tremHatchBonus300W.alreadyBonus, bonusBean.tremHatchBonus300W.alreadyNum, bonusBean.tremHatchBonus300W.alreadyAvgBonus));
                        }
                        if(bonusBean.tremHatchBonus1000W !=null){
                            mDatas.add(new ABonusBean(bonusBean.tremHatchBonus1000W.rewardType, bonusBean.tremHatchBonus1000W.rewardRuleName, bonusBean.tremHatchBonus1000W.willBonus, bonusBean.tremHatchBonus1000W.alreadyBonus, bonusBean.tremHatchBonus1000W.alreadyNum, bonusBean.tremHatchBonus1000W.alreadyAvgBonus));
                        }
                        if(bonusBean.tremHatchBonus3000W !=null){
                            mDatas.add(new ABonusBean(bonusBean.tremHatchBonus3000W.rewardType, bonusBean.tremHatchBonus3000W.rewardRuleName, bonusBean.tremHatchBonus3000W.willBonus, bonusBean.tremHatchBonus3000W.alreadyBonus, bonusBean.tremHatchBonus3000W.alreadyNum, bonusBean.tremHatchBonus3000W.alreadyAvgBonus));
                        }

                        // Passing true makes the adapter drop its previous rows before adding
                        // these, so it shows exactly the current contents of mDatas.
                        aBonusAdapter.setData(mDatas, true);
                        Log.e("=====分红===ss==", "" + result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the loading indicator is dismissed and the content is
                        // replaced by the network-error view. dealException is then given the
                        // throwable and the xyts_request_failure string.
                        Log.e("=====分红===ee==", "" + throwable);
                        ABonusActivity.this.dismissSimpleLoading();
                        ABonusActivity.this.showNetworkError();
                        ABonusActivity.this.hideContentView();
                        AppUtil.dealException(ABonusActivity.this.getActivity(), throwable, R.string.xyts_request_failure);
                    }
                })
        );
    }

    @Override
    public void onRetryClick() {
        // Reverses what the failure callback did: loading on, error view off, content back. Then
        // it requests the bonus list again.
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        getBonusList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_a_bonus;
    }
}
