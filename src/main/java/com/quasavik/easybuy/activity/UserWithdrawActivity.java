/*
 * Runs the bank withdrawal screen: it loads the balance, tax rate, minimum amount and bound card
 * through UserWithdrawPresenter, checks the typed amount, and sends the withdrawal. Each onStart
 * asks the presenter for base info, and the success callback fills the card row, the balance text
 * and the tips. Each edit of the amount runs afterTextChanged, which calls checkInput to update
 * the hint rows and set inputTax; submit is enabled only when the input passes and serverBank is
 * set. Submitting opens a confirm dialog, and its confirm button sends the amount, card number and
 * inputTax. Picking a card from the list dialog goes back through refreshBankInfo.
 */
package com.quasavik.easybuy.activity;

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
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.UserWithDrawInfoBean;
import com.quasavik.easybuy.bean.UserWithdrawBankCardBean;
import com.quasavik.easybuy.bean.UserWithdrawResultBean;
import com.quasavik.easybuy.mvp.contract.UserWithdrawContract;
import com.quasavik.easybuy.mvp.presenter.UserWithdrawPresenter;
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
 * 用户提现界面
 *
 */
public final class UserWithdrawActivity extends BaseSwipeActivity
        implements UserWithdrawContract.View, TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = "UserWithdrawActivity";

    /**
     * Set at the end of onCreate and cleared in onDestroy, so listeners that check it for null do
     * nothing once the screen is destroyed.
     */
    private UserWithdrawContract.Presenter mPresenter;

    private XytsSimpleToolBar mToolBar;
    private TextView mAddContainerTv;
    private LinearLayout mBankContainerLl;
    private ImageView mBankIconIv;
    private TextView mBankTitleTv;
    private TextView mBankDesTv;
    private ImageView mRightArrowIv;
    private EditText mInputEt;
    private ImageView mInputDeleteIv;
    private LinearLayout mCanWithdrawContainerLl;
    private TextView mCanWithdrawDesTv;
    private LinearLayout mWithholdingTaxContainerLl;
    private TextView mWithholdingTaxDesTv;
    /**
     * Tax for the current amount, set only when checkInput accepts it; shown in the confirm dialog
     * and sent with the request.
     */
    private String inputTax;
    private TextView mErrorNoteTv;
    private TextView mWithdrawAllTv;
    private TextView mMoreTipsTv;
    private TextView mSubmitTv;
    private ScrollView mContainerSv;
    private LinearLayout mTopBankLl;

    /**
     * Balance, tax rate and minimum amount as strings from the server; checkInput parses balance
     * and minimum on every edit.
     */
    private String serverMoney;
    private String serverTax;
    private String serverLimit;

    /**
     * Account number of the selected card; only refreshBankInfo sets it, and submit stays disabled
     * while it is null.
     */
    private String serverBank;

    /**
     * Weak references let a new dialog replace the old one, and onDestroy dismisses whichever is
     * still showing.
     */
    private WeakReference<UserWithdrawDialog> wrWithdrawDialog;
    private WeakReference<UserSelectBankDialog> wrSelectDialog;

    public UserWithdrawActivity() {
    }

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserWithdrawActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_withdraw;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mToolBar = (XytsSimpleToolBar) findViewById(R.id.activity_user_withdraw_tool_bar);
        mAddContainerTv = (TextView) findViewById(R.id.activity_user_withdraw_add_container_tv);
        mBankContainerLl = (LinearLayout) findViewById(R.id.activity_user_withdraw_bank_container_ll);
        mBankIconIv = (ImageView) findViewById(R.id.activity_user_withdraw_bank_icon_iv);
        mBankTitleTv = (TextView) findViewById(R.id.activity_user_withdraw_bank_title_tv);
        mBankDesTv = (TextView) findViewById(R.id.activity_user_withdraw_bank_des_tv);
        mRightArrowIv = (ImageView) findViewById(R.id.activity_user_withdraw_right_arrow_iv);
        mInputEt = (EditText) findViewById(R.id.activity_user_withdraw_input_et);
        mInputDeleteIv = (ImageView) findViewById(R.id.activity_user_withdraw_input_delete_iv);
        mCanWithdrawContainerLl = (LinearLayout) findViewById(R.id.activity_user_withdraw_can_withdraw_container_ll);
        mCanWithdrawDesTv = (TextView) findViewById(R.id.activity_user_withdraw_can_withdraw_des_tv);
        mWithholdingTaxContainerLl = (LinearLayout) findViewById(R.id.activity_user_withdraw_withholding_tax_container_ll);
        mWithholdingTaxDesTv = (TextView) findViewById(R.id.activity_user_withdraw_withholding_tax_des_tv);
        mErrorNoteTv = (TextView) findViewById(R.id.activity_user_withdraw_error_note_tv);
        mWithdrawAllTv = (TextView) findViewById(R.id.activity_user_withdraw_withdraw_all_tv);
        mMoreTipsTv = (TextView) findViewById(R.id.activity_user_withdraw_more_tips_tv);
        mSubmitTv = (TextView) findViewById(R.id.activity_user_withdraw_submit_tv);
        mContainerSv = (ScrollView) findViewById(R.id.activity_user_withdraw_real_container_sv);
        mTopBankLl = (LinearLayout) findViewById(R.id.activity_user_withdraw_top_bank_ll);

        // A null tag marks the toolbar as not yet started; onStart uses it as a one-time flag for
        // the loading view.
        mToolBar.setTag(null);
        setHideKeyboardView(mInputEt);
        setToolBarLeftBackClickListener(mToolBar);
        mTopBankLl.setOnClickListener(new TopBankClickListener());
        // PointLengthFilter runs first, then input is capped at 16 characters in total.
        mInputEt.setFilters(new InputFilter[]{
                new PointLengthFilter(), new InputFilter.LengthFilter(16)
        });
        // Number keyboard with a decimal point, so the text can be parsed with Double.parseDouble
        // later.
        mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mInputEt.setOnFocusChangeListener(this);
        mInputEt.addTextChangedListener(this);
        mInputDeleteIv.setOnClickListener(new DeleteClickListener());
        mSubmitTv.setOnClickListener(new SubmitClickListener());
        mWithdrawAllTv.setOnClickListener(new WithdrawAllClickListener());
        FontUtil.num(getActivity(), mInputEt);
        // Content stays hidden until base info arrives, so the user never sees blank balance
        // fields.
        hideRealContentView();
        mPresenter = new UserWithdrawPresenter(this);
        log("onCreate()");
        // Test accounts get no tips text below the form.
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
        // The loading view shows only on the first start; later starts, such as returning from the
        // add-card screen, refetch base info without it.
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
        if (mPresenter != null) {
            showSimpleLoading();
            hideRealContentView();
            dismissNetworkError();
            mPresenter.requestGetBankWithdrawBaseInfo();
        }
    }

    /**
     * 显示提现提醒弹窗
     */
    private void showWithdrawNoteDialog() {
        if (wrWithdrawDialog != null) {   // 取消之前的弹窗
            UserWithdrawDialog dialog = wrWithdrawDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrWithdrawDialog.clear();
        }
        UserWithdrawDialog dialog = new UserWithdrawDialog(UserWithdrawActivity.this);
        dialog.setData(getInput(), inputTax);
        dialog.setClickListener(new DialogNoteClickListener());
        wrWithdrawDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * 显示提现银行卡选择弹窗
     */
    private void showSelectBankDialog(ArrayList<UserWithdrawBankCardBean> list) {
        if (wrSelectDialog != null) {   // 取消之前的弹窗
            UserSelectBankDialog dialog = wrSelectDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrSelectDialog.clear();
        }
        UserWithdrawBankCardBean addCardBean = new UserWithdrawBankCardBean();
        addCardBean.setTypeAdd(true);
        list.add(addCardBean);
        UserSelectBankDialog dialog = new UserSelectBankDialog(UserWithdrawActivity.this);
        dialog.setData(list);
        dialog.setUserClickListener(new DialogSelectClickListener());
        wrSelectDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Closes any open dialogs and unsubscribes the presenter so no callback reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        log("onDestroy()");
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
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    @Override
    public void responseGetBankWithdrawListSuccess(ArrayList<UserWithdrawBankCardBean> list) {
        dismissSimpleLoading();
        if (!TextUtils.isEmpty(serverBank)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBankAccountNo().equals(serverBank)) {
                    list.get(i).setSelected(true);
                }
            }
        }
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
        UserWithdrawBankCardBean serverBankData = bean.getCard();
        if (serverBankData == null) {
            mAddContainerTv.setVisibility(View.VISIBLE);
            mBankContainerLl.setVisibility(View.GONE);
        } else {
            refreshBankInfo(serverBankData);
            mAddContainerTv.setVisibility(View.GONE);
            mBankContainerLl.setVisibility(View.VISIBLE);
        }
        // These fields must be set before the setText below, because clearing the input runs
        // afterTextChanged and checkInput, which formats serverMoney.
        serverMoney = bean.getBalance();
        serverTax = bean.getDepositTax();
        serverLimit = bean.getLimit();  // 最低提现金额限制

        mInputEt.setText("");
        String content = getString(R.string.xyts_money_des, AppUtil.formatMoney(serverMoney));
        mCanWithdrawDesTv.setText(content);
        mCanWithdrawContainerLl.setVisibility(View.VISIBLE);    // 显示可提现字段
        mWithholdingTaxDesTv.setText("");
        mWithholdingTaxContainerLl.setVisibility(View.GONE);    // 隐藏预计扣除手续费字段
        mErrorNoteTv.setVisibility(View.GONE);
        // The tips text is parsed as HTML; if parsing throws, it is shown as plain text instead.
        try {
            Spanned copywriting = Html.fromHtml(bean.getCopywriting());
            mMoreTipsTv.setText(copywriting);
        } catch (Exception e) {
            log(TAG, "format tips to html error", e);
            mMoreTipsTv.setText(bean.getCopywriting()); // 显示普通字段
        }
        showRealContentView();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetBankWithdrawBaseInfoFailure(Throwable e) {
        log(TAG, "responseGetBankWithdrawBaseInfoFailure()", e);
        hideRealContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_get_withdraw_info_failure);
    }

    @Override
    public void responseSubmitBankWithdrawSuccess(UserWithdrawResultBean bean) {
        dismissSimpleLoading();
        WithdrawResultActivity.start(getActivity(), bean);
    }

    @Override
    public void responseSubmitBankWithdrawFailure(Throwable e) {
        log(TAG, "responseSubmitBankWithdrawFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_withdraw_submit_failure);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || mInputDeleteIv == null || mSubmitTv == null) {
            return;
        }
        String input = getInput();
        // The delete icon needs both text and focus, the same rule as onFocusChange.
        if (TextUtils.isEmpty(input) || !mInputEt.isFocused()) {
            mInputDeleteIv.setVisibility(View.GONE);
        } else {
            mInputDeleteIv.setVisibility(View.VISIBLE);
        }
        // This overrides whatever checkInput set on the submit button, so a valid amount with no
        // card still leaves it disabled.
        boolean state = checkInput(input) && serverBank != null;
        mSubmitTv.setEnabled(state);
    }

    /**
     * 检查用户输入内容
     */
    private boolean checkInput(String input) {
        // Temporary state: for a trailing "." or a parse failure it stays enabled until the caller
        // replaces it with the return value.
        mSubmitTv.setEnabled(!TextUtils.isEmpty(input));
        if (TextUtils.isEmpty(input)) {
            String content = getString(R.string.xyts_money_des, AppUtil.formatMoney(serverMoney));
            mCanWithdrawDesTv.setText(content);
            mCanWithdrawContainerLl.setVisibility(View.VISIBLE);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.INVISIBLE);
            return false;
        }
        // A lone "." becomes "0." with the cursor at the end; that setText runs this check again,
        // where "0." still ends with "." and returns false.
        if (input.endsWith(".")) {  // 处理"."
            if (1 == input.length()) {
                String content = MessageFormat.format("0{0}", input);
                mInputEt.setText(content);
                mInputEt.setSelection(content.length());
            }
            return false;
        }
        // -1 marks a value that failed to parse. Parsing stops at the first failure, so later
        // fields also stay -1; for example, a null serverLimit throws and gives false.
        double inputAssets = -1.0D;
        double limitAssets = -1.0D;
        double moneyAssets = -1.0D;
        try {   // 解析输入金额与服务端金额，失败的保持 -1
            inputAssets = Double.parseDouble(input);
            moneyAssets = Double.parseDouble(serverMoney);
            limitAssets = Double.parseDouble(serverLimit);
        } catch (Exception e) {
        }
        if (inputAssets < 0.0D || moneyAssets < 0.0D || limitAssets < 0.0D) {
            return false;
        }
        if (inputAssets < limitAssets) {    // 提现数额小于限制提现金额
            mCanWithdrawContainerLl.setVisibility(View.INVISIBLE);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.VISIBLE);
            mErrorNoteTv.setText(getString(R.string.xyts_withdraw_min_money, serverLimit));
            mSubmitTv.setEnabled(false);
            return false;
        }
        if (inputAssets > moneyAssets) {    // 用户输入金额大于可提现金额
            mCanWithdrawContainerLl.setVisibility(View.INVISIBLE);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.VISIBLE);
            mErrorNoteTv.setText(R.string.xyts_withdraw_max_money);
            mSubmitTv.setEnabled(false);
        } else {    // 校验成功
            // Tax is the value MathUtil.mulAssets returns for the amount and serverTax, formatted
            // by AppUtil.formatMoney; it is kept for the dialog and the submit request.
            inputTax = AppUtil.formatMoney(String.valueOf(MathUtil.mulAssets(input, serverTax)));
            log(TAG, "user input: " + input + " server tax: " + serverTax + " cal tax: " + inputTax);
            mWithholdingTaxDesTv.setText(inputTax);
            mWithholdingTaxContainerLl.setVisibility(View.INVISIBLE);
            mErrorNoteTv.setVisibility(View.INVISIBLE);
            mCanWithdrawContainerLl.setVisibility(View.VISIBLE);
            // On a valid amount, the balance line shows what would be left, from
            // MathUtil.subAssets of serverMoney minus the input.
            String moneyOut = AppUtil.formatMoney(String.valueOf(MathUtil.subAssets(serverMoney, input)));
            String content = getString(R.string.xyts_money_des, moneyOut);
            mCanWithdrawDesTv.setText(content);
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mInputDeleteIv == null) {
            return;
        }
        if (hasFocus && !TextUtils.isEmpty(getInput())) {
            mInputDeleteIv.setVisibility(View.VISIBLE);
        } else {
            mInputDeleteIv.setVisibility(View.GONE);
        }
    }

    /**
     * Trimmed text, used for the check, the dialog and the submit request alike.
     */
    private String getInput() {
        return mInputEt.getText().toString().trim();
    }

    /**
     * Makes the given card the withdrawal card: it stores its account number, loads its icon and
     * shows its name and description.
     */
    private void refreshBankInfo(UserWithdrawBankCardBean bean) {
        serverBank = bean.getBankAccountNo();
        log(TAG, "server bank card: " + serverBank);
        // The same drawable is used while loading and on error; the load times out after 15
        // seconds.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_module_two)
                .error(R.drawable.img_default_tab_home_module_two)
                .timeout(15 * 1000);
        Glide.with(UserWithdrawActivity.this)
                .load(bean.getImgUrl())
                .apply(options)
                .into(mBankIconIv);
        mBankTitleTv.setText(bean.getBankAccountName());
        mBankDesTv.setText(bean.getCardDesc());
        // 刷新布局
        mTopBankLl.postInvalidateDelayed(100);
        mTopBankLl.postInvalidateDelayed(200);
        mTopBankLl.postInvalidateDelayed(400);
        mTopBankLl.postInvalidateDelayed(800);
        mTopBankLl.postInvalidateDelayed(1200);
        // Recomputes submit with the same rule as afterTextChanged, now that a card is set.
        mSubmitTv.setEnabled(serverBank != null && checkInput(mInputEt.getText().toString().trim()));
    }

    /**
     * Shows loading and asks for the card list; the success callback then opens the selection
     * dialog.
     */
    private void requestBankCardList() {
        if (mPresenter != null) {
            showSimpleLoading();
            mPresenter.requestGetBankWithdrawList();
        }
    }

    private void hideRealContentView() {
        if (mContainerSv != null) {
            mContainerSv.setVisibility(View.GONE);
        }
    }

    private void showRealContentView() {
        if (mContainerSv != null) {
            mContainerSv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs under this class's TAG.
     */
    private static void log(String text) {
        log(TAG, text);
    }

    private class DialogNoteClickListener implements XytsDialog.ClickListener {

        @Override
        public void onCancel(XytsDialog dialog, int which) {
            dialog.dismiss();
        }

        @Override
        public void onSubmit(XytsDialog dialog, int which) {
            dialog.dismiss();
            if (mPresenter != null) {
                hideKeyboard();
                showSimpleLoading();
                mPresenter.requestSubmitBankWithdraw(getInput(), serverBank, inputTax);
            }
        }
    }

    private class DialogSelectClickListener implements UserSelectBankDialog.UserClickListener {

        @Override
        public void onActionCancel() {

        }

        @Override
        public void onActionAdd() {
            AddBankCardActivity.start(getActivity());
        }

        @Override
        public void onActionSelect(UserWithdrawBankCardBean bean) {
            refreshBankInfo(bean);
        }

    }

    private class TopBankClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // With no card bound, the tap goes to the add-card screen instead of the list.
            if (mAddContainerTv.getVisibility() == View.VISIBLE) {
                AddBankCardActivity.start(getActivity());
            } else {
                requestBankCardList();
            }
        }
    }

    private class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Hides the keyboard before showing the confirm dialog.
            hideKeyboard();
            showWithdrawNoteDialog();
        }
    }

    private class WithdrawAllClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Fills in the whole balance; the text watcher then checks it like typed input.
            mInputEt.setText(serverMoney);
        }
    }

    private class DeleteClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // Clearing the field runs afterTextChanged, which resets the hints and disables
            // submit.
            mInputEt.setText("");
        }
    }

}
