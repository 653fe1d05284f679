/*
 * Shows the bonus rules as a list of text lines. After onCreate the views are bound, loading is
 * shown and getBonusRule requests the rules. On success the JSON array is turned into strings and
 * handed to ABonusDetailsAdapter, which highlights the last line. On failure the screen switches
 * to a network-error view, which onRetryClick clears before requesting again. This screen is
 * opened from the toolbar of ABonusActivity.
 */
package com.quasavik.easybuy.activity.abonus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ABonusDetailsActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mJkABonusDetailsToolbar;
    private RecyclerView mJkAbonusRecycler;
    private ABonusDetailsAdapter aBonusDetailsAdapter;
    /**
     * Rule lines parsed from the response. The adapter copies them into its own list on setData.
     */
    private List<String> stringList = new ArrayList<>();

    /**
     * 启动当前Activity
     *
     * @param activity 上下文
     */
    public static void start(Activity activity) {
        Intent newIntent = new Intent(activity, ABonusDetailsActivity.class);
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
        setToolBarLeftBackClickListener(mJkABonusDetailsToolbar);
        showSimpleLoading();
        // As in the overview screen, the request starts before the adapter is created. The
        // callback is delivered through the main thread, which is still running this method, so
        // the adapter is in place by the time setData runs.
        getBonusRule();
        aBonusDetailsAdapter = new ABonusDetailsAdapter(getActivity());
        mJkAbonusRecycler.setAdapter(aBonusDetailsAdapter);
    }

    private void initView() {
        mJkABonusDetailsToolbar = (XytsSimpleToolBar) findViewById(R.id.jk_a_bonus_details_toolbar);
        mJkAbonusRecycler = (RecyclerView) findViewById(R.id.jk_abonus_recycler);
        mJkAbonusRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    public void getBonusRule() {
        // The response is mapped to a string that the success consumer below expects to be a JSON
        // array.
        Observable bonusRuleRequest = (Observable) XytsApi().getBonusRule();
        addSubscribe(bonusRuleRequest.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ABonusDetailsActivity.this.dismissSimpleLoading();
                        // A payload that is not a JSON array makes this constructor throw. RxJava
                        // routes an exception thrown in the success consumer to the error
                        // consumer, so a malformed payload ends in the network-error view.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optString converts each element to text, so non-string elements
                            // appear in their string form instead of failing the parse.
                            String string = jsonArray.optString(i);
                            stringList.add(string);
                        }
                        // Passing true replaces whatever the adapter showed before with the full
                        // parsed list.
                        aBonusDetailsAdapter.setData(stringList, true);
                        Log.e("=====分红规则===ss==", "" + result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("=====分红规则===ee==", "" + throwable);
                        ABonusDetailsActivity.this.dismissSimpleLoading();
                        ABonusDetailsActivity.this.showNetworkError();
                        ABonusDetailsActivity.this.hideContentView();
                        AppUtil.dealException(ABonusDetailsActivity.this.getActivity(), throwable, R.string.xyts_request_failure);
                    }
                })
        );
    }

    @Override
    public void onRetryClick() {
        // Reverses what the failure callback did and requests the rules again.
        super.onRetryClick();
        showSimpleLoading();
        dismissNetworkError();
        showContentView();
        getBonusRule();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_a_bonus_details;
    }
}
