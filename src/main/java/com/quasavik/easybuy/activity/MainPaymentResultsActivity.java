/*
 * Shows the outcome of a payment. It reads an integer "type" extra from the launching intent and
 * picks the icon and caption: 1 means success and 2 means failure. Any other value keeps the
 * layout's own defaults, including -1 when the extra is absent. The details button closes open
 * WebSimpleActivity screens, starts MainTabActivity and finishes this screen.
 */
package com.quasavik.easybuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;

/***
 * 支付结果页面
 */
public class MainPaymentResultsActivity extends BaseSwipeActivity {
    private ImageView mXytsPaymentImg;
    private TextView mXytsPaumentTxt;
    private TextView mXytsLookDetails;

    private int type;
    private String orderNo = "";
    private String payMent = "";

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsPaymentImg = findViewById(R.id.xyts_payment_img);
        mXytsPaumentTxt = findViewById(R.id.xyts_paument_txt);
        mXytsLookDetails = findViewById(R.id.xyts_look_details);


        // getIntExtra falls back to -1 when "type" is missing, and -1 matches neither case of the
        // switch below.
        type = getIntent().getIntExtra("type", -1);
        orderNo = getIntent().getStringExtra("orderNo");
        payMent = getIntent().getStringExtra("payMent");


        switch (type) {
            case 1:
                mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_success));
                mXytsPaumentTxt.setText("支付成功");
                break;
            case 2:
                mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_sb));
                mXytsPaumentTxt.setText("支付失败");
                break;
        }


        //查看详情
        mXytsLookDetails.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Finishing every WebSimpleActivity first takes those pages out of the back stack.
                // Back navigation from the main tabs then cannot return to them.
                ActivityUtils.finishActivity(WebSimpleActivity.class);
                //返回主页面
                Intent intent = new Intent(MainPaymentResultsActivity.this.getActivity(), MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_main_payment_results;
    }
}
