/*
 * Lets the user edit their nickname. The field is prefilled with the current nickname, capped at
 * 16 characters and filtered by RejectEmptyFilter. A clear icon shows only while the field is
 * focused and non-empty, and submit is enabled only while there is text. Submit trims the text,
 * keeps it in input and hands it to ModifyNickNamePresenter, which calls back one of the two
 * request methods. On success the new nickname is broadcast through UserInfoUtil and the screen
 * closes; on failure it stays open with the text intact so the user can try again.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.mvp.contract.ModifyNicknameContract;
import com.quasavik.easybuy.mvp.presenter.ModifyNickNamePresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserInfoUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.filter.RejectEmptyFilter;

public final class ModifyNicknameActivity extends BaseSwipeActivity implements ModifyNicknameContract.View,
        TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = ModifyNicknameActivity.class.getSimpleName();

    private EditText mInputEt;
    private ImageView mDeleteIv;
    private TextView mSubmitTv;

    private ModifyNicknameContract.Presenter mPresenter;
    /**
     * Holds the trimmed nickname last submitted. The success callback broadcasts this value, so it
     * must be set before the request starts, which SubmitClickListener does.
     */
    private String input;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModifyNicknameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        // 设置状态栏文字颜色及图标为深色
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        XytsSimpleToolBar mToolBar = findViewById(R.id.activity_modify_nickname_tool_bar);
        mInputEt = findViewById(R.id.activity_modify_nickname_input_et);
        mDeleteIv = findViewById(R.id.activity_modify_nickname_delete_iv);
        mSubmitTv = findViewById(R.id.activity_modify_nickname_submit_tv);

        setHideKeyboardView(mInputEt);
        setToolBarLeftBackClickListener(mToolBar);

        // Input filters run in array order; LengthFilter(16) rejects any characters that would
        // push the text past 16.
        mInputEt.setFilters(new InputFilter[]{new RejectEmptyFilter(), new InputFilter.LengthFilter(16)});
        // The icon starts hidden; afterwards afterTextChanged and onFocusChange alone decide
        // whether it shows.
        mDeleteIv.setVisibility(View.GONE);
        // The listeners are attached before the prefill at setText below, so prefilling already
        // runs afterTextChanged and sets the submit button's enabled state.
        mInputEt.addTextChangedListener(this);
        mInputEt.setOnFocusChangeListener(this);
        mDeleteIv.setOnClickListener(new DeleteClickListener());
        mSubmitTv.setOnClickListener(new SubmitClickListener());
        mPresenter = new ModifyNickNamePresenter(this);

        // At this point the field is not focused yet, so afterTextChanged leaves the icon hidden.
        // requestFocus then fires onFocusChange, which shows it if the nickname is non-empty.
        mInputEt.setText(UserManager.getNickName());
        mInputEt.requestFocus();
    }

    @Override
    public void requestModifyNickNameSuccess() {
        // The ChangeBean carries the submitted nickname to whatever receives the UserInfoUtil
        // broadcast.
        UserInfoUtil.ChangeBean changeBean = new UserInfoUtil.ChangeBean();
        changeBean.setNickName(input);
        changeBean.setImageHeadUrl("");
        UserInfoUtil.sendBroadcast(this, changeBean);

        // The loading indicator is dismissed before the toast and finish, so it does not linger
        // over the closing screen.
        dismissSimpleLoading();
        showToast(R.string.xyts_save_success);

        finish();
    }

    @Override
    public void requestModifyNickNameFailure(Throwable throwable) {
        log(TAG, "requestModifyNickNameFailure()", throwable);
        // On failure only the indicator is removed; the screen stays open with the text and the
        // submit button unchanged.
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_modify_nick_name_failure);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int status;
        // Returns without touching views if the event arrives while any of them is unassigned.
        if (editable == null || mInputEt == null || mDeleteIv == null || mSubmitTv == null) {
            return;
        }
        String text = String.valueOf(editable);

        // This check uses the untrimmed text, while onFocusChange trims it. So a focused field
        // holding only spaces shows the icon here and enables submit, but would hide the icon on
        // the next focus change.
        if (TextUtils.isEmpty(text) || !mInputEt.isFocused()) {
            status = View.GONE;
        } else {
            status = View.VISIBLE;
        }

        mDeleteIv.setVisibility(status);

        mSubmitTv.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mInputEt == null || mDeleteIv == null) {
            return;
        }

        String text = mInputEt.getText().toString().trim();
        int status;
        if (hasFocus && !TextUtils.isEmpty(text)) {
            status = View.VISIBLE;
        } else {
            status = View.GONE;
        }

        mDeleteIv.setVisibility(status);
    }

    private final class DeleteClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Clearing the text fires afterTextChanged, which hides the icon and disables submit.
            mInputEt.setText("");
        }
    }

    private final class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // Stored in the field, not a local, because requestModifyNickNameSuccess reads it
            // later.
            input = mInputEt.getText().toString().trim();

            // With no presenter, tapping submit does nothing and shows no loading indicator.
            if (mPresenter != null) {
                hideKeyboard();
                showSimpleLoading();
                mPresenter.requestModifyNickName(input);
            }

        }
    }
}
