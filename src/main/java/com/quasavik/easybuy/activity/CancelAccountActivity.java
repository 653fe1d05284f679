/*
 * Shows the account-cancellation notice screen. The notice text opens the cancellation agreement
 * in the in-app web screen. The submit button only moves on to CancelAccountSubmitActivity once
 * the agreement checkbox is ticked. Both listeners are attached in initEndOfOnCreate, after the
 * views are looked up.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

/**
 * 注销账号--注销账号须知
 */
public class CancelAccountActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mCancelAccountToolbar;
    private CheckBox mCancelAccountCheck;
    private TextView mCancelAccountTxt;
    private Button mCancelAccountSubmit;

    /**
     * Entry point for callers; the Intent carries no extras, so this screen needs no input from
     * the caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CancelAccountActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mCancelAccountToolbar = findViewById(R.id.cancel_account_toolbar);
        mCancelAccountCheck = findViewById(R.id.cancel_account_check);
        mCancelAccountTxt = findViewById(R.id.cancel_account_txt);
        mCancelAccountSubmit = findViewById(R.id.cancel_account_submit);

        setToolBarLeftBackClickListener(mCancelAccountToolbar);

        // Opening the agreement page does not depend on the checkbox and does not change it; the
        // web screen is asked to show its toolbar.
        mCancelAccountTxt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                WebBuilder webBuilder = new WebBuilder();
                webBuilder.setShowToolBar(true);
                webBuilder.setUrl("https://shop.example/dirsell-source/app/index.html#/logoffAgreement");
                WebSimpleActivity.start(getActivity(), webBuilder);
            }
        });

        mCancelAccountSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The checkbox is read only when the button is tapped. If it is unticked, a toast
                // asks the user to agree first and nothing opens. If it is ticked, the submit
                // screen opens and this screen is not finished, so back returns here.
                if (!mCancelAccountCheck.isChecked()) {
                    showToast("请先同意注销协议！");
                    return;
                }

                CancelAccountSubmitActivity.start(getActivity());
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cancel_account;
    }
}
