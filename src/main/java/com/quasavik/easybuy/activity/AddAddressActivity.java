/*
 * Screen for adding a new delivery address or editing an existing one; it opens in edit mode when
 * start() passes a non-null MyAddressBean, which initEndOfOnCreate reads back to prefill the form.
 * Every name, phone or detail edit, and every region returned by AreaSelectActivity, re-runs
 * checkPreDataState, and the submit button is enabled only while that check passes. A submit click
 * validates again with a toast for the first failing field, then calls the presenter's
 * requestAddressNew or requestAddressModify. The presenter answers through the response callbacks,
 * which hide the loading indicator and either show a result dialog or hand the error to AppUtil.
 * onDestroy unsubscribes the presenter and dismisses any dialog still showing.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MyAddressBean;
import com.quasavik.easybuy.mvp.contract.AddAddressContract;
import com.quasavik.easybuy.mvp.presenter.AddAddressPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsAddBankcardInputView;
import com.quasavik.easybuy.wiget.XytsAddBankcardTextView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.dialog.AddBankResultDialog;
import com.quasavik.easybuy.wiget.filter.Reject2EmptyFilter;
import com.quasavik.easybuy.wiget.filter.RejectEmptyFilter;

import java.lang.ref.WeakReference;

/**
 * Acts as the view of AddAddressContract; the presenter is built in initEndOfOnCreate with this
 * activity as its view.
 */
public final class AddAddressActivity extends BaseSwipeActivity implements AddAddressContract.View {

    private static final String TAG = "AddAddressActivity";

    /**
     * Key for the address being edited; it is read back with getParcelableExtra, so anything that
     * is not a MyAddressBean leaves the screen in add mode.
     */
    private static final String EXTRA_DATA = "extra_data";

    private AddAddressContract.Presenter mPresenter;

    private XytsAddBankcardInputView mNameEt;
    private XytsAddBankcardInputView mPhoneEt;
    private XytsAddBankcardTextView mCityTv;
    private EditText mDetailEt;
    private ImageView mDetailDeleteIv;
    private TextView mSubmitTv;

    /**
     * Cached form values, overwritten by checkPreDataState and by the submit click just before
     * they are sent.
     */
    private String inputName;
    private String inputPhone;
    private String inputAddress;
    /**
     * Mirrors the default-address checkbox and is sent as the last argument of both presenter
     * requests.
     */
    private boolean isChecked;

    /**
     * Null until a region is prefilled or chosen; while null, submit stays disabled and a click
     * only shows a toast.
     */
    private AreaSelectActivity.Data areaData;
    /**
     * Held weakly so the result dialog can be dismissed before a new one is shown and again in
     * onDestroy.
     */
    private WeakReference<AddBankResultDialog> wrDialog;

    /**
     * Non-null only in edit mode; its id identifies the address being modified.
     */
    private MyAddressBean data;

    /**
     * Passing null for data opens the screen in add mode.
     */
    public static void start(Activity activity, MyAddressBean data) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra or one of another type leaves data null.
            Parcelable data = intent.getParcelableExtra(EXTRA_DATA);
            if (data instanceof MyAddressBean) {
                this.data = (MyAddressBean) data;
            }
        }
        XytsSimpleToolBar toolBar = findViewById(R.id.activity_add_address_tool_bar);
        mNameEt = findViewById(R.id.activity_add_address_name_et);
        mPhoneEt = findViewById(R.id.activity_add_address_phone_et);
        mCityTv = findViewById(R.id.activity_add_address_city_tv);
        mDetailEt = findViewById(R.id.activity_add_address_detail_et);
        mDetailDeleteIv = findViewById(R.id.activity_add_address_detail_delete_iv);
        CheckBox mCheckBox = findViewById(R.id.activity_add_address_default_check_box);
        mSubmitTv = findViewById(R.id.activity_add_address_submit_tv);

        mPhoneEt.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Phone input accepts at most 11 characters from the number keyboard.
        mPhoneEt.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new Reject2EmptyFilter()});

        mDetailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mDetailEt.setSingleLine(false);
        mDetailEt.setHorizontallyScrolling(false);
        // Detail text wraps over several lines and is capped at 60 characters.
        mDetailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});

        mCityTv.setRightImage();

        setHideKeyboardView(mDetailEt);
        // Contact name is capped at 18 characters.
        mNameEt.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), new RejectEmptyFilter()});
        mNameEt.addTextWatcher(new InputNameTextWatcher());
        mPhoneEt.addTextWatcher(new InputPhoneTextWatcher());
        mDetailEt.setOnFocusChangeListener(new AddressFocusListener());
        mDetailEt.addTextChangedListener(new AddressTextWatcher());
        mCityTv.setOnClickListener(new OpenAreaSelectClickListener());
        mDetailDeleteIv.setOnClickListener(new DeleteClickListener());
        mCheckBox.setOnCheckedChangeListener(new SimpleCheckedChangerListener());
        // Starts unchecked; edit mode overwrites this below from the bean.
        mCheckBox.setChecked(false);

        setToolBarLeftBackClickListener(toolBar);
        mSubmitTv.setOnClickListener(new SubmitClickListener());

        // The presenter exists before prefilling, so a submit made right after an edit-mode load
        // can reach it.
        mPresenter = new AddAddressPresenter(this);
        if (data != null) {
            mNameEt.setInput(data.getReceivePerson());
            mPhoneEt.setInput(data.getPhoneNo());

            // Region is rebuilt from the bean so edit mode passes the region check without
            // reopening the selector; the label joins province, city and district with single
            // spaces, e.g. "P C D".
            areaData = new AreaSelectActivity.Data();
            areaData.setProvinceName(data.getProvince());
            areaData.setProvinceCode(data.getProvinceCode());
            areaData.setCityCode(data.getCityCode());
            areaData.setCityName(data.getCity());
            areaData.setDistrictCode(data.getAreaCode());
            areaData.setDistrictName(data.getArea());
            mCityTv.setDes(areaData.getProvinceName() + " " + areaData.getCityName() + " " + areaData.getDistrictName());

            mDetailEt.setText(data.getAddressDetail());
            mCheckBox.setChecked(data.isIsDefault());
            // Set directly as well, because setChecked calls the listener only when the state
            // actually changes.
            isChecked = data.isIsDefault();
            // Runs once after prefilling so a complete saved address enables submit at once.
            updateSubmitBtStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter also makes later submit clicks skip the request.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
        if (wrDialog != null) {
            AddBankResultDialog dialog = wrDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            wrDialog.clear();
        }
    }

    @Override
    public void responseAddressNewSuccess() {
        // Success path: notify the address list through MyAddressActivity, drop the loading view,
        // then show the result dialog.
        MyAddressActivity.sendRefreshBroadcast(this);
        dismissSimpleLoading();
        showAddResultDialog(R.string.xyts_add_success);
    }

    @Override
    public void responseAddressNewFailure(Throwable e) {
        log(TAG, "responseAddressNewFailure()", e);
        dismissSimpleLoading();
        // AppUtil.dealException is given the add-failure message to use for this error.
        AppUtil.dealException(this, e, R.string.xyts_add_address_add_failure);
    }

    @Override
    public void responseAddressModifySuccess() {
        MyAddressActivity.sendRefreshBroadcast(this);
        dismissSimpleLoading();
        showAddResultDialog(R.string.xyts_modify_success);
    }

    @Override
    public void responseAddressModifyFailure(Throwable e) {
        log(TAG, "responseAddressModifyFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(this, e, R.string.xyts_add_address_modify_failure);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes that AreaSelectActivity recognizes are handled here.
        if (AreaSelectActivity.isCanGetActivityResult(requestCode)) {
            AreaSelectActivity.Data r = AreaSelectActivity.getOnActivityResult(requestCode, resultCode, data);
            // A null result keeps the previous region, so cancelling the selector never clears a
            // prefilled one.
            if (r != null) {
                areaData = r;
                mCityTv.setDes(areaData.getProvinceName() + " " + areaData.getCityName() + " " + areaData.getDistrictName());
            }
            log("area select activity result: " + areaData);
            updateSubmitBtStatus();
        }
    }

    /**
     * The null guard keeps this from failing if a watcher fires before the submit view is bound.
     */
    private void updateSubmitBtStatus() {
        if (mSubmitTv != null) {
            if (checkPreDataState()) {
                mSubmitTv.setEnabled(true);
            } else {
                mSubmitTv.setEnabled(false);
            }
        }
    }

    /**
     * Checks name, then phone, then region, then trimmed detail, stopping at the first empty one;
     * detail "   " trims to "" and fails. Phone format is not checked here, so an incomplete
     * number still enables submit and is rejected only on click.
     */
    private boolean checkPreDataState() {
        inputName = mNameEt.getInput();
        if (TextUtils.isEmpty(inputName)) {
            return false;
        }

        inputPhone = mPhoneEt.getInput();
        if (TextUtils.isEmpty(inputPhone)) {
            return false;
        }

        if (areaData == null) {
            return false;
        }

        inputAddress = mDetailEt.getText().toString().trim();

        return !TextUtils.isEmpty(inputAddress);
    }

    private boolean isEditMode() {
        return data != null;
    }

    private static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * Any visible earlier dialog is dismissed first so that only one result dialog is on screen.
     */
    private void showAddResultDialog(int desRes) {
        if (wrDialog != null) {
            AddBankResultDialog d = wrDialog.get();
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
            wrDialog.clear();
        }
        AddBankResultDialog dialog = new AddBankResultDialog(this);
        dialog.setDesRes(desRes);
        wrDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    private class OpenAreaSelectClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            AreaSelectActivity.start(AddAddressActivity.this.getActivity(), true);
        }
    }

    private class DeleteClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // Clearing the text fires AddressTextWatcher, which hides this icon and disables
            // submit.
            mDetailEt.setText("");
        }
    }

    private class AddressTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only while the field is focused and holds non-blank text.
            inputAddress = mDetailEt.getText().toString().trim();
            if (mDetailEt.isFocused() && !TextUtils.isEmpty(inputAddress)) {
                mDetailDeleteIv.setVisibility(View.VISIBLE);
            } else {
                mDetailDeleteIv.setVisibility(View.GONE);
            }
            updateSubmitBtStatus();
        }
    }

    private class AddressFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Applies the same rule as AddressTextWatcher when focus moves, so leaving the field
            // hides the icon.
            inputAddress = mDetailEt.getText().toString().trim();
            if (hasFocus && !TextUtils.isEmpty(inputAddress)) {
                mDetailDeleteIv.setVisibility(View.VISIBLE);
            } else {
                mDetailDeleteIv.setVisibility(View.GONE);
            }
        }
    }

    private class SimpleCheckedChangerListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The outer field is qualified because the parameter shadows it.
            AddAddressActivity.this.isChecked = isChecked;
            log("onCheckedChanged: " + isChecked);
        }
    }

    private class InputPhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to the phone text re-evaluates whether submit can be enabled.
            updateSubmitBtStatus();
        }
    }

    private class InputNameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to the name text re-evaluates whether submit can be enabled.
            updateSubmitBtStatus();
        }
    }

    private class SubmitClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // Validation repeats checkPreDataState's order but shows a toast for the first
            // problem, and adds the phone-format check.
            inputName = mNameEt.getInput();
            if (TextUtils.isEmpty(inputName)) {
                showToast(R.string.xyts_add_address_contact_hint);
                return;
            }

            inputPhone = mPhoneEt.getInput();
            if (TextUtils.isEmpty(inputPhone)) {
                showToast(R.string.xyts_login_input_phone_tips);
                return;
            }

            if (!AppUtil.isPhone(inputPhone)) {
                showToast(R.string.xyts_login_input_right_phone);
                return;
            }

            if (areaData == null) {
                showToast(R.string.xyts_add_address_city_des);
                return;
            }

            inputAddress = mDetailEt.getText().toString().trim();
            if (TextUtils.isEmpty(inputAddress)) {
                showToast(R.string.xyts_add_address_detail_hint);
                return;
            }

            // The keyboard is hidden before the loading indicator is shown.
            hideKeyboard();
            // After onDestroy the presenter is null, so nothing is sent and no loading indicator
            // is shown.
            if (mPresenter != null) {
                showSimpleLoading();
                if (isEditMode()) {
                    // Edit mode sends the bean's id as a string ahead of the same fields used for
                    // a new address.
                    mPresenter.requestAddressModify(String.valueOf(data.getId()), inputName, inputPhone, areaData.getProvinceName(),
                            areaData.getProvinceCode(), areaData.getCityName(),
                            areaData.getCityCode(), areaData.getDistrictName(), areaData.getDistrictCode(), inputAddress, isChecked);
                } else {
                    mPresenter.requestAddressNew(inputName, inputPhone, areaData.getProvinceName(),
                            areaData.getProvinceCode(), areaData.getCityName(),
                            areaData.getCityCode(), areaData.getDistrictName(), areaData.getDistrictCode(), inputAddress, isChecked);
                }
            }
        }
    }
}
