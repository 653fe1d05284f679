/*
 * Lets the user bind a bank card: it shows the name and ID number stored locally after identity
 * verification, takes a card number and a bank picked from a list, and sends both through the
 * presenter. If either stored value is empty, the form stays hidden behind a loading view until
 * the presenter's user-info request returns. A failure replaces the form with a network-error
 * view, whose retry repeats the request. Picking a bank is a round trip: the presenter fetches all
 * bank names, the list screen is started, and its result comes back through onActivityResult into
 * dataInfo. The submit button's enabled state is recomputed from the card number and the chosen
 * bank after every edit and every returning result.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.BankNameBean;
import com.quasavik.easybuy.bean.UserInfoBean;
import com.quasavik.easybuy.mvp.contract.AddBankCardContract;
import com.quasavik.easybuy.mvp.presenter.AddBankCardPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsAddBankcardInputView;
import com.quasavik.easybuy.wiget.XytsAddBankcardTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.AddBankResultDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 添加银行卡
 */
public final class AddBankCardActivity extends BaseSwipeActivity implements AddBankCardContract.View {

    private static final String TAG = "AddBankCardActivity";
    /**
     * 用户名 （默认获取实名认证之后保存到本地的用户信息）
     */
    private XytsAddBankcardTextView mUserNameEt;
    /**
     * 身份证 （默认获取实名认证之后保存到本地的用户信息）
     */
    private XytsAddBankcardTextView mIdCardEt;
    /**
     * 输入银行卡号
     */
    private XytsAddBankcardInputView mCardNumEt;
    /**
     * 选择银行
     */
    private XytsAddBankcardTextView mBankNameEt;
    /**
     * 提交
     */
    private TextView mBankSubmitTv;
    /**
     * 输入的银行卡号缓存
     */
    private String inputBankCard;
    /**
     * 选择银行之后返回的银行信息
     */
    private BankNameBean dataInfo;

    /**
     * Created at the end of onCreate and set to null in onDestroy after unsubscribing, which is
     * why most callers check it for null first.
     */
    private AddBankCardContract.Presenter mPresenter;
    /**
     * Held weakly, so get() may return null once the dialog is gone; showAddResultDialog uses it
     * only to close an earlier dialog.
     */
    private WeakReference<AddBankResultDialog> wrDialog;
    /**
     * Wraps the form; it is hidden while user info is loading or has failed, and shown once it
     * arrives.
     */
    private LinearLayout mContainerLl;

    /**
     * Starts this screen without asking for a result.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, AddBankCardActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        XytsSimpleToolBar mToolBar = findViewById(R.id.activity_add_bankcard_tool_bar);
        mUserNameEt = findViewById(R.id.activity_add_bankcard_user_name_et);
        mIdCardEt = findViewById(R.id.activity_add_bankcard_id_card_et);
        mCardNumEt = findViewById(R.id.activity_add_bankcard_card_num_et);
        mBankNameEt = findViewById(R.id.activity_add_bankcard_bank_name_et);
        mBankSubmitTv = findViewById(R.id.activity_add_bankcard_bank_submit_tv);
        mContainerLl = findViewById(R.id.activity_add_bankcard_container_ll);

        setToolBarLeftBackClickListener(mToolBar);

        // 用户的本地实名认证信息
        String realName = UserManager.getRealName();
        // These are the values saved locally after identity verification; if either is empty, the
        // branch at the end of this method fetches them from the server.
        String idCard = UserManager.getIdCard();

        mUserNameEt.setDes(realName);
        mIdCardEt.setDes(idCard);

        // Every edit recomputes whether submit can be enabled.
        mCardNumEt.addTextWatcher(new SimpleInputTextWatcher());

        // 禁止输入空格和过长长度
        EditText editText = mCardNumEt.getRealEditText();
        // The length filter caps input at 30 characters, and SpaceFilter drops an inserted single
        // space; combined with the number input type, the field takes digits only.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new SpaceFilter()});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        mBankNameEt.setOnClickListener(new QueryBankNameClickListener());
        mBankSubmitTv.setOnClickListener(new SubmitClickListener());

        mPresenter = new AddBankCardPresenter(this);

        // The request is made only when a local value is missing; otherwise the form shows the
        // stored values at once.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            hideRealContentView();
            showSimpleLoading();
            mPresenter.requestGetUserInfo();
        }
    }

    @Override
    public void onRetryClick() {
        // Repeats the missing-info path from onCreate; after onDestroy has cleared the presenter,
        // a retry does nothing.
        super.onRetryClick();
        if (null != mPresenter) {
            dismissNetworkError();
            hideRealContentView();
            showSimpleLoading();
            mPresenter.requestGetUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are separate ifs, not else-if, and each helper decides whether the
        // request code belongs to it. The area and bank-search results are read but not kept here;
        // only the button state is refreshed.
        if (AreaSelectActivity.isCanGetActivityResult(requestCode)) {
            // 地区选择
            AreaSelectActivity.getOnActivityResult(requestCode, resultCode, data);
            updateSubmitBtStatus();
        }
        if (SearchBankActivity.isCanGetActivityResult(requestCode)) {
            // 银行搜索回调
            SearchBankActivity.getOnActivityResult(requestCode, resultCode, data);
            updateSubmitBtStatus();
        }
        if (BankInfoSelectActivity.isCanGetActivityResult(requestCode)) {
            BankNameBean bean = BankInfoSelectActivity.getOnActivityResult(requestCode, resultCode, data);
            // A null result, such as after a cancelled pick, keeps the earlier bank choice and its
            // label.
            if (null != bean) {
                mBankNameEt.setDes(bean.getBankName());
                dataInfo = bean;
            }
            log(TAG, "bank info bean: " + bean);
            updateSubmitBtStatus();
        }
    }

    @Override
    public void responseAddNewBankCardSuccess() {
        // Closes the loading view started by SubmitClickListener before showing the success
        // dialog.
        dismissSimpleLoading();
        showAddResultDialog();
    }

    @Override
    public void responseAddNewBankCardFailure(Throwable throwable) {
        log(TAG, "responseAddNewBankCardFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_add_bank_card_failure);
    }

    @Override
    public void responseGetUserInfoSuccess(UserInfoBean info) {
        // The response is stored first and then read back through the same getters onCreate uses,
        // so the form shows whatever UserManager holds.
        UserManager.update(info);
        String realName = UserManager.getRealName();
        String idCard = UserManager.getIdCard();
        mUserNameEt.setDes(realName);
        mIdCardEt.setDes(idCard);
        dismissNetworkError();
        showRealContentView();
        dismissSimpleLoading();
    }

    @Override
    public void responseGetUserInfoFailure(Throwable throwable) {
        log(TAG, "responseGetUserInfoFailure()", throwable);
        // The form stays hidden and the error view appears; its retry goes to onRetryClick.
        hideRealContentView();
        showNetworkError();
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_get_user_info_failure);
    }

    @Override
    public void responseQueryAllBankNameSuccess(ArrayList<BankNameBean> list) {
        dismissSimpleLoading();
        // 进入银行选择列表页面
        BankInfoSelectActivity.start(this, list);
    }

    @Override
    public void responseQueryAllBankNameFailure(Throwable throwable) {
        log(TAG, "responseQueryAllBankNameFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_get_all_bank_info_failure);
    }

    /**
     * Fetches the bank list only after a card number has been typed, and caches that number in
     * inputBankCard for the later submit.
     */
    private class QueryBankNameClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // 银行卡
            inputBankCard = mCardNumEt.getInput();
            if (TextUtils.isEmpty(inputBankCard)) {
                showToast(R.string.xyts_input_bank_card_tips);
                return;
            }
            hideKeyboard();
            if (null != mPresenter) {
                showSimpleLoading();
                mPresenter.requestQueryAllBankName();
            }
        }
    }

    /**
     * 弹框 银行卡添加成功
     */
    private void showAddResultDialog() {
        // Closes any earlier success dialog that is still showing before a new one is created, so
        // this screen has at most one open at a time.
        if (null != wrDialog) {
            AddBankResultDialog old = wrDialog.get();
            if (null != old && old.isShowing()) {
                old.dismiss();
            }
            wrDialog.clear();
        }
        AddBankResultDialog add = new AddBankResultDialog(AddBankCardActivity.this);
        wrDialog = new WeakReference<>(add);
        add.show();
    }

    private void updateSubmitBtStatus() {
        if (null != mBankSubmitTv) {
            mBankSubmitTv.setEnabled(checkPreDataState());
        }
    }

    /**
     * Submit is possible only with a non-empty card number and a chosen bank. For example, "6222"
     * with no bank gives false, and the same number after a bank is picked gives true. As a side
     * effect it refreshes inputBankCard.
     */
    private boolean checkPreDataState() {
        inputBankCard = mCardNumEt.getInput();
        if (TextUtils.isEmpty(inputBankCard)) {
            return false;
        }
        return null != dataInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Unsubscribe first, then set the field to null so that the null checks in later
            // listeners skip the presenter.
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    private class SimpleInputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitBtStatus();
        }
    }

    private class SubmitClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // Sends the card number last cached by checkPreDataState or the bank click, together
            // with the code and name of the chosen bank.
            showSimpleLoading();
            mPresenter.requestAddNewBankCard(inputBankCard, dataInfo.getBankCode(), dataInfo.getBankName());
        }
    }

    public class SpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" discards the inserted text and null keeps it. Only a source that is
            // exactly one space matches, so pasting "1 2" passes through unchanged.
            if (source.toString().equals(" ")) return "";
            return null;
        }
    }


    /**
     * The null check covers calls made before the view is bound.
     */
    private void hideRealContentView() {
        if (null != mContainerLl) {
            mContainerLl.setVisibility(View.GONE);
        }
    }

    private void showRealContentView() {
        if (null != mContainerLl) {
            mContainerLl.setVisibility(View.VISIBLE);
        }
    }

}
