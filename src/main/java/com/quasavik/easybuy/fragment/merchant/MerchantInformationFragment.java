/*
 * Collects the merchant's name and phone number, checks them, and stores them in SPConfig. It then
 * calls setFragment(3) on the host MerchantActivity.
 */
package com.quasavik.easybuy.fragment.merchant;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant.MerchantActivity;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;

public class MerchantInformationFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mXytsLinearOne;
    private EditText mXytsName;
    private LinearLayout mXytsLinearTwo;
    private EditText mXytsPhone;
    private TextView mXytsSubmit;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_merchant_information;
    }

    @Override
    public void initView(View rootView) {
        mXytsLinearOne = (LinearLayout) rootView.findViewById(R.id.xyts_linear_one);
        mXytsName = (EditText) rootView.findViewById(R.id.xyts_name);
        mXytsLinearTwo = (LinearLayout) rootView.findViewById(R.id.xyts_linear_two);
        mXytsPhone = (EditText) rootView.findViewById(R.id.xyts_phone);
        mXytsSubmit = (TextView) rootView.findViewById(R.id.xyts_submit);

        mXytsSubmit.setOnClickListener(this);

        // Digits-only input capped at 11 characters; the format check on submit uses
        // AppUtil.isPhone.
        mXytsPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mXytsPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {
        // Nothing is loaded here; it only hides any loading indicator still showing.
        dismissSimpleLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xyts_submit:

                // Checks run in order (name, phone present, phone format); the first failure shows
                // its toast and the submit stops.
                if (TextUtils.isEmpty(mXytsName.getText().toString())) {
                    ToastUtil.showToast("请输入商户姓名！");
                } else if (TextUtils.isEmpty(mXytsPhone.getText().toString())) {
                    ToastUtil.showToast("请输入商户手机号！");
                } else if (!AppUtil.isPhone(mXytsPhone.getText().toString())) {
                    ToastUtil.showToast(R.string.xyts_login_input_right_phone);
                } else {
                    hideKeyboard();
                    // These static SPConfig fields are read later by ChoiceTSFragment when the
                    // transfer is confirmed, and are cleared there after a successful transfer.
                    SPConfig.MERCHANT_NAME = mXytsName.getText().toString();
                    // The cast below requires the host activity to be a MerchantActivity.
                    SPConfig.MERCHANT_PHONE = mXytsPhone.getText().toString();
                    ((MerchantActivity) getActivity()).setFragment(3);
                }
                break;
        }
    }
}
