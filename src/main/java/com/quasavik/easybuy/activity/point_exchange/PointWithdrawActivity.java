/*
 * Runs the screen for withdrawing an account balance to a bank card. On every start it asks the
 * presenter for the base info: card, balance, fee rate, minimum amount and an HTML note. Each edit
 * of the amount field is then checked against those values to enable or disable submit. Submit
 * first opens a confirm dialog, and only its confirm button sends the withdraw request. Card
 * switching fetches the card list and shows a select dialog. The server values and the last
 * computed fee live in shared fields that checkInput, refreshBankInfo and the dialogs all read.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.AddBankCardActivity;
import com.quasavik.easybuy.activity.WithdrawResultActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.UserWithDrawInfoBean;
import com.quasavik.easybuy.bean.UserWithdrawBankCardBean;
import com.quasavik.easybuy.bean.UserWithdrawResultBean;
import com.quasavik.easybuy.mvp.contract.UserWithdrawContract;
import com.quasavik.easybuy.mvp.presenter.PointWithdrawPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.FontUtil;
import com.quasavik.easybuy.utils.MathUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.UserSelectBankDialog;
import com.quasavik.easybuy.wiget.dialog.UserWithdrawDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;
import com.quasavik.easybuy.wiget.filter.PointLengthFilter;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Acts as its own TextWatcher and focus listener for the amount field, and as the view side of the
 * withdraw contract, so results come back through the response methods below.
 */
public final class PointWithdrawActivity extends BaseSwipeActivity implements UserWithdrawContract.View, TextWatcher,
        View.OnFocusChangeListener {

    /**
     * Prefix for every log line this class writes, including the failure logs.
     */
    private static final String TAG = "UserWithdrawActivity";

    /**
     * Passes no extras, because all screen data is fetched in onStart.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, PointWithdrawActivity.class);
        from.startActivity(intent);
    }

    private XytsSimpleToolBar mToolBar; // 导航
    private ImageView mBankIconIv; // 银行卡图标
    private TextView mBankTitleTv; // 银行卡标题
    private TextView mBankDesTv; // 银行卡描述
    private ImageView mRightArrowIv; // 银行卡右侧箭头
    private EditText mInputEt; // 输入框
    private ImageView mInputDeleteIv; // 输入框删除按钮
    private TextView mCanWithdrawDesTv; // 可提现金额描述
    private TextView mWithholdingTaxDesTv; // 预计扣除手续费描述
    private TextView mWithdrawAllTv; // 全部提现TextView
    private TextView mMoreTipsTv; // 更多提现说明TextView
    private TextView mSubmitTv; // 确认提现TextView
    private LinearLayout mCanWithdrawContainerLl; // 可提现容器
    private LinearLayout mWithholdingTaxContainerLl; // 预计扣除手续费容器
    private LinearLayout mBankContainerLl; // 银行卡容器
    private TextView mErrorNoteTv; // 提现错误提示
    private ScrollView mContainerSv; // 真实主体内容容器
    private LinearLayout mTopBankLl; // 顶部银行卡清单的条目View容器
    private TextView mAddContainerTv; // 新增银行卡按钮容器

    private UserWithdrawContract.Presenter mPresenter;
    /**
     * Balance as a string from the base info; null until the first success, and in that case
     * checkInput cannot parse it and rejects any amount.
     */
    private String serverMoney; // 服务器端给我们提供的可提现金额
    /**
     * Fee rate from the base info; checkInput combines it with the typed amount to compute
     * inputTax.
     */
    private String serverTax; // 服务器端给我们提供的手续费
    /**
     * Account number of the chosen card; while it is null, submit stays disabled in
     * afterTextChanged and refreshBankInfo.
     */
    private String serverBank; // 服务器端给我们提供的银行卡号
    /**
     * Minimum amount as a string; checkInput parses it and also shows it in the too-small message.
     */
    private String serverLimit; // 服务器端提供的最小输入条件
    /**
     * Set only when checkInput accepts an amount; the confirm dialog shows it and the submit
     * request sends it.
     */
    private String inputTax; // 用户输入金额与预计扣除手续费格式化计算之后的数据

    @Override
    public int getContentViewId() {
        return R.layout.activity_point_withdraw;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);

        // 解决状态栏的问题
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // 获取控件
        mToolBar = findViewById(R.id.activity_user_withdraw_tool_bar);
        mAddContainerTv = findViewById(R.id.activity_user_withdraw_add_container_tv);
        mBankContainerLl = findViewById(R.id.activity_user_withdraw_bank_container_ll);
        mBankIconIv = findViewById(R.id.activity_user_withdraw_bank_icon_iv);
        mBankTitleTv = findViewById(R.id.activity_user_withdraw_bank_title_tv);
        mBankDesTv = findViewById(R.id.activity_user_withdraw_bank_des_tv);
        mRightArrowIv = findViewById(R.id.activity_user_withdraw_right_arrow_iv);
        mInputEt = findViewById(R.id.activity_user_withdraw_input_et);
        mInputDeleteIv = findViewById(R.id.activity_user_withdraw_input_delete_iv);
        mCanWithdrawContainerLl = findViewById(R.id.activity_user_withdraw_can_withdraw_container_ll);
        mCanWithdrawDesTv = findViewById(R.id.activity_user_withdraw_can_withdraw_des_tv);
        mWithholdingTaxContainerLl = findViewById(R.id.activity_user_withdraw_withholding_tax_container_ll);
        mWithholdingTaxDesTv = findViewById(R.id.activity_user_withdraw_withholding_tax_des_tv);
        mErrorNoteTv = findViewById(R.id.activity_user_withdraw_error_note_tv);
        mWithdrawAllTv = findViewById(R.id.activity_user_withdraw_withdraw_all_tv);
        mMoreTipsTv = findViewById(R.id.activity_user_withdraw_more_tips_tv);
        mSubmitTv = findViewById(R.id.activity_user_withdraw_submit_tv);
        mContainerSv = findViewById(R.id.activity_user_withdraw_real_container_sv);
        mTopBankLl = findViewById(R.id.activity_user_withdraw_top_bank_ll);

        // 初始化数据
        mToolBar.setTag(null);

        setHideKeyboardView(mInputEt);

        // 初始化事件
        setToolBarLeftBackClickListener(mToolBar);

        mTopBankLl.setOnClickListener(new TopBankClickListener());

        // 输入框的事件
        mInputEt.setFilters(new InputFilter[]{
                new PointLengthFilter(),
                new InputFilter.LengthFilter(16)
        });
        // Digits and a decimal point only; the filters above cap the text at 16 characters.
        mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mInputEt.setOnFocusChangeListener(this);
        mInputEt.addTextChangedListener(this);

        mInputDeleteIv.setOnClickListener(new DeleteClickListener());

        mSubmitTv.setOnClickListener(new SubmitClickListener());

        mWithdrawAllTv.setOnClickListener(new WithdrawAllClickListener());

        // 更改字体
        FontUtil.num(getActivity(), mInputEt);

        // 初始化Presenter
        hideRealContentView();
        // The main content stays hidden until responseGetBankWithdrawBaseInfoSuccess shows it.
        mPresenter = new PointWithdrawPresenter(this);

        log("onCreate()");
        // Test accounts never see the extra withdraw notes.
        if (UserManager.isTestAccount()) {
            mMoreTipsTv.setVisibility(View.GONE);
        } else {
            mMoreTipsTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        log("onStart()");
        // The loading spinner is shown only on the first start, but the base info request runs on
        // every start. So returning from AddBankCardActivity refreshes the card and balance and
        // clears the input.
        if (mToolBar.getTag() == null) {
            mToolBar.setTag("init end.");
            showSimpleLoading();
        }
        mPresenter.requestGetBankWithdrawBaseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        log("onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        log("onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        log("onStop()");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        log("onWindowFocusChanged() state: " + hasFocus);
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();

        // mPresenter is null after onDestroy, which makes retry a no-op then.
        if (mPresenter != null) {
            showSimpleLoading();
            hideRealContentView();
            dismissNetworkError();
            mPresenter.requestGetBankWithdrawBaseInfo();
        }
    }

    // <editor-fold desc="显示提现Note的Dialog">
    private WeakReference<UserWithdrawDialog> wrWithdrawDialog;

    /**
     * Closes any earlier confirm dialog still showing before building a new one with the current
     * input and inputTax. The weak reference lets onDestroy dismiss the dialog without this
     * activity holding it strongly.
     */
    private void showWithdrawNoteDialog() {
        if (wrWithdrawDialog != null) {
            UserWithdrawDialog dialog = wrWithdrawDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrWithdrawDialog.clear();
        }

        UserWithdrawDialog dialog = new UserWithdrawDialog(this);
        dialog.setData(getInput(), inputTax);
        dialog.setClickListener(new DialogNoteClickListener());
        wrWithdrawDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    private class DialogNoteClickListener implements XytsDialog.ClickListener {

        @Override
        public void onCancel(XytsDialog dialog, int which) {
            dialog.dismiss();
        }

        @Override
        public void onSubmit(XytsDialog dialog, int which) {
            // Closes the dialog first, then hides the keyboard, shows loading and sends amount,
            // card and fee; the outcome arrives in responseSubmitBankWithdrawSuccess or Failure.
            dialog.dismiss();

            if (mPresenter != null) {
                // 隐藏键盘
                hideKeyboard();
                showSimpleLoading();
                // 发送提现请求
                mPresenter.requestSubmitBankWithdraw(getInput(), serverBank, inputTax);
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="显示选择银行卡的Dialog">
    private WeakReference<UserSelectBankDialog> wrSelectDialog;

    /**
     * Appends an extra entry flagged as the add card action to the end of the given list, so the
     * caller's list is changed. Any earlier select dialog is dismissed first.
     */
    private void showSelectBankDialog(ArrayList<UserWithdrawBankCardBean> list) {
        if (wrSelectDialog != null) {
            UserSelectBankDialog dialog = wrSelectDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrSelectDialog.clear();
        }

        UserWithdrawBankCardBean addBean = new UserWithdrawBankCardBean();
        addBean.setTypeAdd(true);
        list.add(addBean);

        UserSelectBankDialog dialog = new UserSelectBankDialog(this);
        dialog.setData(list);
        dialog.setUserClickListener(new DialogSelectClickListener());
        wrSelectDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    private class DialogSelectClickListener implements UserSelectBankDialog.UserClickListener {

        @Override
        public void onActionAdd() {
            // The new card is picked up by the base info request that onStart sends when this
            // screen comes back.
            AddBankCardActivity.start(getActivity());
        }

        @Override
        public void onActionSelect(UserWithdrawBankCardBean bean) {
            // 设置服务器端的值
            refreshBankInfo(bean);
        }

        @Override
        public void onActionCancel() {
        }
    }
    // </editor-fold>

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs and unsubscribes the presenter. Nulling mPresenter turns later
        // retry, card-list and confirm actions into no-ops.
        super.onDestroy();
        log("onDestroy()");

        // 释放Dialog
        if (wrWithdrawDialog != null) {
            UserWithdrawDialog dialog = wrWithdrawDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrWithdrawDialog.clear();
        }
        if (wrSelectDialog != null) {
            UserSelectBankDialog dialog = wrSelectDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrSelectDialog.clear();
        }

        // 释放Presenter
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    @Override
    public void responseGetBankWithdrawListSuccess(ArrayList<UserWithdrawBankCardBean> list) {
        // Marks every entry whose account number equals the current serverBank as selected; with
        // no current card, none are marked.
        dismissSimpleLoading();
        // 查找是否有选中的Bean
        if (!TextUtils.isEmpty(serverBank)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBankAccountNo().equals(serverBank)) {
                    list.get(i).setSelected(true);
                }
            }
        }
        // 显示选择银行卡的Dialog
        showSelectBankDialog(list);
    }

    @Override
    public void responseGetBankWithdrawListFailure(Throwable e) {
        log(TAG, "responseGetBankWithdrawListFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_get_bank_bard_list_failure);
    }

    @Override
    public void responseGetBankWithdrawBaseInfoSuccess(UserWithDrawInfoBean bean) {
        // 刷新银行卡情况
        UserWithdrawBankCardBean cardBean = bean.getCard();
        // With no card, the add button replaces the card box and serverBank keeps its previous
        // value, which is null on first load, so submit stays disabled.
        if (cardBean == null) {
            mAddContainerTv.setVisibility(View.VISIBLE);
            mBankContainerLl.setVisibility(View.GONE);
        } else {
            refreshBankInfo(cardBean);
            mAddContainerTv.setVisibility(View.GONE);
            mBankContainerLl.setVisibility(View.VISIBLE);
        }
        // 刷新服务器端给我们提供的余额
        serverMoney = bean.getBalance();
        // 刷新服务器端给我们提供的手续费
        serverTax = bean.getDepositTax();
        // 刷新服务器端给我们提供的最小输入限制
        serverLimit = bean.getLimit();
        // 默认清空用户的输入框
        mInputEt.setText("");
        // Clearing the input just above runs afterTextChanged, which disables submit. These lines
        // then show the full balance and hide the fee and error rows.
        String canWithdraw = getString(R.string.xyts_money_des, AppUtil.formatMoney(serverMoney));
        mCanWithdrawDesTv.setText(canWithdraw);
        mCanWithdrawContainerLl.setVisibility(View.VISIBLE);
        mWithholdingTaxDesTv.setText("");
        mWithholdingTaxContainerLl.setVisibility(View.GONE);
        mErrorNoteTv.setVisibility(View.GONE);
        // 解析更多文字说明
        try {
            // The note comes as HTML; if parsing throws, the raw text is shown instead.
            Spanned spanned = Html.fromHtml(bean.getCopywriting());
            mMoreTipsTv.setText(spanned);
        } catch (Exception e) {
            log(TAG, "format tips to html error", e);
            mMoreTipsTv.setText(bean.getCopywriting());
        }
        // 显示真实内容
        showRealContentView();
        // The spinner is dismissed only after the content is visible, so the content appears
        // without a blank gap.
        dismissSimpleLoading();
    }

    @Override
    public void responseGetBankWithdrawBaseInfoFailure(Throwable e) {
        log(TAG, "responseGetBankWithdrawBaseInfoFailure()", e);
        // 因为是请求首页信息失败，所以显示缺省页
        hideRealContentView();
        // With no base info the screen cannot work, so the error page replaces the content; its
        // retry path is onRetryClick.
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_get_withdraw_info_failure);
    }

    @Override
    public void responseSubmitBankWithdrawSuccess(UserWithdrawResultBean bean) {
        // The result screen receives the server's result bean.
        dismissSimpleLoading();

        // 跳转到WithdrawResultActivity
        WithdrawResultActivity.start(getActivity(), bean);
    }

    @Override
    public void responseSubmitBankWithdrawFailure(Throwable e) {
        log(TAG, "responseSubmitBankWithdrawFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_withdraw_submit_failure);
    }

    // <editor-fold desc="输入监听">
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Returns early if the views are not yet bound.
        if (editable == null || mInputDeleteIv == null || mSubmitTv == null) {
            return;
        }

        String input = getInput();
        // Shows the delete icon only while the field is focused and non-empty; onFocusChange
        // applies the same rule.
        if (TextUtils.isEmpty(input) || !mInputEt.isFocused()) {
            mInputDeleteIv.setVisibility(View.GONE);
        } else {
            mInputDeleteIv.setVisibility(View.VISIBLE);
        }

        // This final call overrides any enabled state that checkInput set, and requires both a
        // valid amount and a chosen card.
        mSubmitTv.setEnabled(checkInput(input) && serverBank != null);
    }

    /**
     * Returns true only when the input, the balance and the limit all parse and limit <= amount <=
     * balance. It also switches the balance, fee and error rows, and on success stores inputTax.
     */
    private boolean checkInput(String inputMoney) {
        // A provisional state that later branches or the caller overwrite.
        mSubmitTv.setEnabled(!TextUtils.isEmpty(inputMoney));
        if (TextUtils.isEmpty(inputMoney)) {
            String canWithdraw = getString(R.string.xyts_money_des, AppUtil.formatMoney(serverMoney));
            mCanWithdrawDesTv.setText(canWithdraw);
            mCanWithdrawContainerLl.setVisibility(View.VISIBLE);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.INVISIBLE);
            return false;
        }

        // A lone "." is rewritten to "0." with the cursor at the end. That setText runs
        // afterTextChanged again with "0.", which also ends with "." and is rejected. An input
        // such as "12." is rejected without changing the labels.
        if (inputMoney.endsWith(".")) {
            if (1 == inputMoney.length()) {
                String tempString = MessageFormat.format("0{0}", inputMoney);
                mInputEt.setText(tempString);
                mInputEt.setSelection(tempString.length());
            }
            return false;
        }

        // A null serverMoney or serverLimit makes parseDouble throw NullPointerException, which
        // the catch below also swallows. Because all three parses share one try, one failure
        // leaves the later values at -1.
        double serverMoneyDouble = -1.0;
        double withdrawDouble = -1.0;
        double limit = -1.0;

        // 解析失败的值保持为-1，下面会直接判定为无效输入
        try {
            withdrawDouble = Double.parseDouble(inputMoney);
            serverMoneyDouble = Double.parseDouble(serverMoney);
            limit = Double.parseDouble(serverLimit);
        } catch (Exception ex) {
        }

        // Any -1 left from a failed parse rejects the input here without touching the labels.
        if (withdrawDouble < 0 || serverMoneyDouble < 0 || limit < 0) {
            return false;
        }

        // An amount equal to the limit passes. For example, with limit "10", "10" goes on while
        // "9.99" shows the minimum-amount error.
        if (withdrawDouble < limit) {
            mCanWithdrawContainerLl.setVisibility(View.INVISIBLE);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.VISIBLE);
            mErrorNoteTv.setText(getString(R.string.xyts_withdraw_min_money, serverLimit));
            mSubmitTv.setEnabled(false);
            return false;
        }

        // With balance "100", "100" is accepted and "100.5" shows the maximum error.
        if (withdrawDouble > serverMoneyDouble) {
            mCanWithdrawContainerLl.setVisibility(View.INVISIBLE);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.VISIBLE);
            mErrorNoteTv.setText(R.string.xyts_withdraw_max_money);
            mSubmitTv.setEnabled(false);
            return false;
        }

        // 计算手续费相关的问题
        // 计算本次输入所对应的手续费
        inputTax = AppUtil.formatMoney(String.valueOf(MathUtil.mulAssets(inputMoney, serverTax)));
        log(TAG, "user input: " + inputMoney + " server tax: " + serverTax + " cal tax: " + inputTax);
        mWithholdingTaxDesTv.setText(inputTax);
        mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
        mErrorNoteTv.setVisibility(View.INVISIBLE);
        mCanWithdrawContainerLl.setVisibility(View.VISIBLE);
        // The balance row now shows what would remain, serverMoney minus the input, computed by
        // MathUtil.subAssets.
        String canWithdraw = getString(R.string.xyts_money_des, AppUtil.formatMoney(String.valueOf(MathUtil.subAssets(serverMoney, inputMoney))));
        mCanWithdrawDesTv.setText(canWithdraw);

        return true;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The listener is set after the views are bound, but the null guard keeps this safe if it
        // fires earlier.
        if (mInputDeleteIv == null) {
            return;
        }

        if (b && !TextUtils.isEmpty(getInput())) {
            mInputDeleteIv.setVisibility(View.VISIBLE);
        } else {
            mInputDeleteIv.setVisibility(View.GONE);
        }
    }
    // </editor-fold>

    // <editor-fold desc="工具类">
    private String getInput() {
        // Trimmed, so checkInput and the dialogs never see surrounding spaces.
        return mInputEt.getText().toString().trim();
    }

    // 刷新银行卡的信息
    private void refreshBankInfo(UserWithdrawBankCardBean bean) {
        // serverBank is set before the enable check at the end of this method so that check sees
        // the new card.
        serverBank = bean.getBankAccountNo();
        log(TAG, "server bank card: " + serverBank);
        // 更新UI
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_module_two)
                .error(R.drawable.img_default_tab_home_module_two)
                .timeout(15 * 1000);
        // Loads the card icon with the full disk cache, a placeholder and error image, and a
        // 15-second timeout.
        Glide.with(this).load(bean.getImgUrl()).apply(options).into(mBankIconIv);
        mBankTitleTv.setText(bean.getBankAccountName());
        mBankDesTv.setText(bean.getCardDesc());
        // 尝试去刷新一下父控件，防止因为子控件的大小变化导致的渲染问题
        mTopBankLl.postInvalidateDelayed(100L);
        // Repaints the card row at 100, 200, 400, 800 and 1200 ms to cover size changes after the
        // icon loads.
        mTopBankLl.postInvalidateDelayed(200L);
        mTopBankLl.postInvalidateDelayed(400L);
        mTopBankLl.postInvalidateDelayed(800L);
        mTopBankLl.postInvalidateDelayed(1200L);
        // Because of short-circuit evaluation, a null serverBank skips checkInput, so the labels
        // are not refreshed in that case.
        mSubmitTv.setEnabled((serverBank != null) && checkInput(mInputEt.getText().toString().trim()));
    }

    // 获取银行卡的清单
    private void requestBankCardList() {
        // Either list response dismisses this spinner.
        if (mPresenter != null) {
            // 显示加载
            showSimpleLoading();
            mPresenter.requestGetBankWithdrawList();
        }
    }

    // 隐藏真实内容View，包含了真实内容外套的那个ScrollView
    private void hideRealContentView() {
        // The null check covers calls made before findViewById has run.
        if (mContainerSv != null) {
            mContainerSv.setVisibility(View.GONE);
        }
    }

    // 显示真实内容View，包含了真实内容外套的那个ScrollView
    private void showRealContentView() {
        if (mContainerSv != null) {
            mContainerSv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shortcut that adds TAG to each lifecycle log line.
     */
    private static void log(String content) {
        log(TAG, content);
    }

    // </editor-fold>

    // <editor-fold desc="事件监听器">
    private class TopBankClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // The add button's visibility tells whether a card exists. With none, the add card
            // screen opens; otherwise the card list is fetched and shown in the select dialog.
            if (mAddContainerTv.getVisibility() == View.VISIBLE) {
                AddBankCardActivity.start(getActivity());
            } else {
                requestBankCardList();
            }
        }
    }

    private class WithdrawAllClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Filling in the balance runs afterTextChanged, so the full amount is validated like
            // typed input.
            mInputEt.setText(serverMoney);
        }
    }

    private class DeleteClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Clearing the text runs afterTextChanged, which disables submit and resets the
            // labels.
            mInputEt.setText("");
        }
    }

    private class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Nothing is sent here; the request goes out only from the confirm dialog's submit
            // button.
            hideKeyboard();
            // 显示提现Dialog
            showWithdrawNoteDialog();
        }
    }
    // </editor-fold>
}
