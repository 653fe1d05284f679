/*
 * Shows the outcome of a withdrawal from a UserWithdrawResultBean passed in through the launching
 * Intent. start stores the bean as a Parcelable extra, and initEndOfOnCreate reads it back. If the
 * bean is missing, the screen shows a toast and closes before any view is bound. A successful
 * settlement shows the success panel with the masked account, the three amounts and the bank logo.
 * A failed one shows the failure panel with its retry and change-account actions, and the bottom
 * button finishes the screen in both cases.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.UserWithdrawResultBean;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

/**
 * 提现结果页面
 */
public final class WithdrawResultActivity extends BaseSwipeActivity {
    /**
     * Key shared by start and initEndOfOnCreate; the bean only arrives if both sides use the same
     * key.
     */
    private static final String EXTRA_DATA_RESULT = "extra_data_result";

    @SuppressWarnings("FieldCanBeLocal")
    private XytsSimpleToolBar mToolBar;

    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayout mContainerFailureLl;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mActionChangeTv;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mActionAgainTv;

    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayout mContainerSuccessLl;

    @SuppressWarnings("FieldCanBeLocal")
    private ImageView mAccountIv;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mAccountTv;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mMoneyTv;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mTaxTv;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mRealMoneyTv;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView mSubmitTv;

    /**
     * Set once from the Intent in initEndOfOnCreate; if it is still null there, the screen closes.
     */
    private UserWithdrawResultBean data;

    /**
     * Launches the screen with the result bean stored under EXTRA_DATA_RESULT.
     */
    public static void start(Activity activity, UserWithdrawResultBean data) {
        Intent intent = new Intent(activity, WithdrawResultActivity.class);
        intent.putExtra(EXTRA_DATA_RESULT, data);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra(EXTRA_DATA_RESULT);
            // The instanceof test rejects both a missing extra (null) and a Parcelable of another
            // type, so data stays null in either case.
            if (parcelable instanceof UserWithdrawResultBean) {
                data = (UserWithdrawResultBean) parcelable;
            }
        }
        // Returning right after finish skips every findViewById and listener below, since none of
        // them can work without a result.
        if (data == null) {
            showToast(R.string.xyts_parse_withdraw_result_failure);
            finish();
            return;
        }

        mToolBar = findViewById(R.id.activity_modify_nickname_tool_bar);
        // 结算失败容器
        mContainerFailureLl = findViewById(R.id.activity_withdraw_result_container_failure_ll);
        // 更换账号
        mActionChangeTv = findViewById(R.id.activity_withdraw_action_change_tv);
        // 重新提现
        mActionAgainTv = findViewById(R.id.activity_withdraw_action_again_tv);

        // 结算成功容器
        mContainerSuccessLl = findViewById(R.id.activity_withdraw_result_container_success_ll);
        // 提现账户LOGO
        mAccountIv = findViewById(R.id.activity_withdraw_result_account_iv);
        // 提现账户
        mAccountTv = findViewById(R.id.activity_withdraw_result_account_tv);
        // 提现金额
        mMoneyTv = findViewById(R.id.activity_withdraw_result_money_tv);
        // 手续费
        mTaxTv = findViewById(R.id.activity_withdraw_result_tax_tv);
        // 到账金额
        mRealMoneyTv = findViewById(R.id.activity_withdraw_result_real_money_tv);
        // 确定
        mSubmitTv = findViewById(R.id.activity_user_info_logout_tv);
        // 设置返回事件
        setToolBarLeftBackClickListener(mToolBar);

        // Success and failure share one layout; the branch picks which container is visible, the
        // bottom button's label and which listeners are attached.
        if (data.isSettleResult()) {
            mContainerFailureLl.setVisibility(View.GONE);
            mContainerSuccessLl.setVisibility(View.VISIBLE);
            // 设置账户
            String bankCardNo = data.getBankCardNo();
            String account;
            // A number longer than four characters shows only its last four, e.g. "6222001234" (10
            // chars) gives substring(6) = "1234" and a label like "BankName(1234)". A number of
            // four or fewer characters is shown whole.
            if (bankCardNo.length() > 4) {
                account = data.getBankName() + "(" + bankCardNo.substring(bankCardNo.length() - 4) + ")";
            } else {
                account = data.getBankName() + "(" + bankCardNo + ")";
            }
            mAccountTv.setText(account);
            // 设置提现金额
            mMoneyTv.setText(getString(R.string.xyts_money_des, AppUtil.formatMoney(data.getSettleAmount())));
            // 设置手续费
            mTaxTv.setText(getString(R.string.xyts_money_des, AppUtil.formatMoney(data.getFee())));
            // 设置到账金额
            mRealMoneyTv.setText(getString(R.string.xyts_money_des, AppUtil.formatMoney(data.getRemitAmount())));
            mSubmitTv.setText(R.string.confirm);
            // 设置LOGO
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_default_tab_home_module_two)
                    .error(R.drawable.img_default_tab_home_module_two)
                    .timeout(15000);
            // The bean holds only an icon path; HttpFactory.createImageUrl turns it into the
            // address Glide loads.
            String path = HttpFactory.createImageUrl(data.getBankIconPath());
            Glide.with(this).load(path).apply(options).into(mAccountIv);
        } else {
            mContainerFailureLl.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden success panel's space in the layout.
            mContainerSuccessLl.setVisibility(View.INVISIBLE);
            mSubmitTv.setText(R.string.xyts_close);
            // 重新提现的点击事件
            mActionAgainTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View view) {
                    // Retrying only closes this screen; no new screen is started.
                    WithdrawResultActivity.this.getActivity().finish();
                }
            });
            // 更换账号的点击事件
            mActionChangeTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View view) {
                    // The bank-card screen is started before this one finishes, so this result
                    // screen is not left on the back stack.
                    AddBankCardActivity.start(WithdrawResultActivity.this.getActivity());
                    WithdrawResultActivity.this.getActivity().finish();
                }
            });
        }
        // Attached after the branch so the bottom button closes the screen whether its label reads
        // confirm or close.
        mSubmitTv.setOnClickListener(new BottomBtClickListener());
    }

    // 提交按钮的点击事件
    private class BottomBtClickListener extends BaseOnClickListener {
        @Override
        public void click(View view) {
            WithdrawResultActivity.this.finish();
        }
    }

}
