/*
 * Displays the payer rules screen. It inflates activity_xyts_rules, wires the toolbar's back
 * action and reports a page event through analyse with a fixed key and title. No data is loaded,
 * and start opens it without extras.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

/**
 * 支付人守则
 */
public class XytsRulesActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsToolBar;
    private ImageView mXytsImage;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, XytsRulesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_xyts_rules;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        analyse("xyts_zfrsz", "支付人守则");
    }


    // 初始化视图控件
    private void initView() {
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsImage = findViewById(R.id.xyts_image);
        // The back action can only be attached here, because the toolbar reference exists only
        // after findViewById.
        setToolBarLeftBackClickListener(mXytsToolBar);

    }

}
