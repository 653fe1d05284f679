/*
 * Shows the user's bean balance and the point rules, and routes to the detail, record, exchange
 * and shopping screens. Whenever it loads (at the end of creation, on each resume and on retry),
 * it shows one loading indicator and starts two independent RxJava requests: one for the balance
 * and one for the rules. Each request dismisses the indicator when it succeeds. On failure, each
 * one hides the content and shows the network-error view. The balance response fills the user,
 * mConsumeBalance and reallyLeader fields, which the change-machine click handler later checks and
 * forwards.
 */
package com.quasavik.easybuy.activity.integral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.shopping.ShoppingListNewActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.IntegralBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

/**
 * 积分界面
 */
public class IntegralActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsIntegralToolbar;
    private TextView mXytsIntegralTxt, mXytsIntegralQuantity, mXytsIntegralBean, mXytsIntegralButToReplacementRecord, mXytsIntegralButToChangeMachine
            , mXytsIntegralTxt1, mXytsIntegralTxt2;
    private Button mXytsIntegralExchangeBut;
    /**
     * Stays null until the first balance response with a non-null body arrives; the change-machine
     * click handler treats null as "not loaded yet" and ignores the tap.
     */
    private String mConsumeBalance;
    /**
     * Copied from the same balance response as mConsumeBalance and passed to the change-machine
     * screen as an extra.
     */
    private boolean reallyLeader;
    /**
     * Holds the user value from the balance response; the change-machine click compares it against
     * "RECOMMEND".
     */
    private String user;

    /**
     * Opens this screen from the given activity without any extras.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, IntegralActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Must run before the listener setup below, because every view field it assigns is still
        // null until then.
        initView();
        //设置toolbar
        setToolBarLeftBackClickListener(mXytsIntegralToolbar);
        //显示右侧文字
        mXytsIntegralToolbar.setmRightTvVs(true);
        //设置右侧文字内容
        mXytsIntegralToolbar.setmRightTv("逍遥豆明细");
        //设置右侧点击事件
        mXytsIntegralToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                PointsDetailsListActivity.start(getActivity());
            }
        });

        // Both requests share this one indicator, and whichever finishes first dismisses it.
        showSimpleLoading();
        getConsumePoint();
        getPointRule();

        //设置按钮的点击事件
        mXytsIntegralButToReplacementRecord.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void click(View v) {
                //替货记录
                ReplacementRecordActivity.start(getActivity());
            }
        });
        mXytsIntegralButToChangeMachine.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void click(View v) {
                if (mConsumeBalance == null) {
                    return;
                }
                // Once the balance has arrived, a null or empty user is let through. Only a
                // non-empty value other than "RECOMMEND" is refused.
                if (!TextUtils.isEmpty(user) && !user.equals("RECOMMEND")) {
                    showToast("不符合兑换规则，可前往采购商城兑换!");
                    return;
                }
                // The receiving screen can only read these values back through the exact key
                // strings "intgral" and "isReallyLeader".
                Intent intent = new Intent(getActivity(), IntegrealChangeMachineActivity.class);
                // Null until a balance response has been received; earlier taps return above.
                intent.putExtra("intgral", mConsumeBalance);
                intent.putExtra("isReallyLeader", reallyLeader);
                startActivity(intent);
            }
        });
        mXytsIntegralExchangeBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), ShoppingListNewActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mXytsIntegralToolbar = findViewById(R.id.xyts_integral_toolbar);
        mXytsIntegralTxt = findViewById(R.id.xyts_integral_txt);
        mXytsIntegralQuantity = findViewById(R.id.xyts_integral_quantity);
        mXytsIntegralBean = findViewById(R.id.xyts_integral_bean);
        mXytsIntegralButToReplacementRecord = findViewById(R.id.xyts_integral_but_to_replacement_record);
        mXytsIntegralButToChangeMachine = findViewById(R.id.xyts_integral_but_to_change_machine);
        mXytsIntegralTxt1 = findViewById(R.id.xyts_integral_txt1);
        mXytsIntegralTxt2 = findViewById(R.id.xyts_integral_txt2);
        mXytsIntegralExchangeBut = findViewById(R.id.xyts_integral_exchange_but);
    }

    /**
     * 获取用户逍遥豆余额
     */
    public void getConsumePoint() {
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks below touch views directly. XytsResponseFunction reduces the response
        // to a String body before parsing. addSubscribe hands the subscription to the base
        // activity.
        addSubscribe(
                XytsApi().getConsumePoint()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           Gson gson = new Gson();
                                           // Parses the body into IntegralBean; a null result
                                           // skips every field update, but the indicator is still
                                           // dismissed.
                                           IntegralBean response = gson.fromJson(s, new TypeToken<IntegralBean>() {
                                           }.getType());
                                           if (response != null) {
                    user = response.getUser();
                                               mConsumeBalance = String.valueOf(response.getConsumeBalance());
                                               mXytsIntegralQuantity.setText(mConsumeBalance);
                    reallyLeader = response.isReallyLeader();
                                               // Only the "ALLY_LEADER" role shows the team line;
                                               // for other roles the view keeps the visibility it
                                               // already had.
                                               if (response.getUserRole().equals("ALLY_LEADER")) {
                                                   //显示团队逍遥豆
                                                   mXytsIntegralBean.setVisibility(View.VISIBLE);
                                                   String consumePoint = String.valueOf(response.getConsumeBalanceTeam());
                                                   //设置逍遥豆明细的部分字体样式
                                                   SpannableStringBuilder builder = new SpannableStringBuilder("(包含团队" + consumePoint + "逍遥豆)");
                                                   ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#FFB900"));
                                                   // The span starts at index 5, right after "(包含团队",
                                                   // and ends at the length of that prefix plus the
                                                   // number. For a team balance of 350, the text
                                                   // "(包含团队350逍遥豆)" gets colour on indices 5 to 8,
                                                   // which is "350". EXCLUSIVE_INCLUSIVE means text
                                                   // inserted at the end would also take the colour.
                                                   builder.setSpan(yellowSpan, 5, ("(包含团队" + consumePoint).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                                   mXytsIntegralBean.setText(builder);
                                               }
                                           }
                                           dismissSimpleLoading();

                                       }
                                   }
                                ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path swaps the content for the network-error view;
                                // onRetryClick undoes this swap before reloading.
                                dismissSimpleLoading();
                                hideContentView();
                                showNetworkError();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_integral_toast_error);
                            }
                        }
                        )
        );
    }

    public void getPointRule() {
        addSubscribe(
                XytsApi().getPointRule()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) throws Exception {
                                           // The rules body is expected to be a JSON array. Each
                                           // element is appended with a CRLF, so ["a","b"] becomes
                                           // "a\r\nb\r\n", including a trailing line break. A body
                                           // that is not an array makes the JSONArray constructor
                                           // throw here.
                                           JSONArray array = new JSONArray(s);
                                           StringBuffer buffer = new StringBuffer();
                                           for (int i = 0; i < array.length(); i++) {
                                               buffer.append(array.getString(i) + "\r\n");
                                           }
                                           // This sets the whole accumulated text at once, so each
                                           // reload replaces the old rules rather than appending
                                           // to them.
                                           mXytsIntegralTxt.setText(buffer);
                                           dismissSimpleLoading();
                                       }
                                   }
                                ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                hideContentView();
                                showNetworkError();

                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_integral_toast_error);
                            }
                        }
                        )
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both values every time the screen comes back into view, so the balance is
        // refreshed after the user returns from the exchange or detail screens.
        showSimpleLoading();
        getConsumePoint();
        getPointRule();
    }

    @Override
    public void onRetryClick() {
        // Reverses the error state set by the failure handlers before reloading both requests
        // again.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();

        showSimpleLoading();
        getConsumePoint();
        getPointRule();
    }


    @Override
    public int getContentViewId() {
        // Returned to the base activity, which inflates this layout; the ids that initView looks
        // up must exist in it.
        return R.layout.activity_integral;
    }
}
