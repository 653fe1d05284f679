/*
 * Shows the outcome of a points-goods payment and offers ways out of the purchase flow. The Intent
 * extra type chooses the icon and text: 1 marks success and 2 marks failure. Any other value,
 * including the default -1, leaves the layout as it was defined. Each exit finishes this screen
 * and closes earlier screens of the flow by class through ActivityUtils.finishActivity.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

public class PointsGoodsPayResultsActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsPointsGoodsPayToolBar;
    private ImageView mXytsPaymentImg;
    private TextView mXytsPaumentTxt;
    private TextView mXytsLookDetails;
    private TextView mSytsToPay;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointsGoodsPayToolBar = findViewById(R.id.xyts_points_goods_pay_tool_bar);
        mXytsPaymentImg = findViewById(R.id.xyts_payment_img);
        mXytsPaumentTxt = findViewById(R.id.xyts_paument_txt);
        mXytsLookDetails = findViewById(R.id.xyts_look_details);
        mSytsToPay = findViewById(R.id.syts_to_pay);
        setToolBarLeftBackClickListener(mXytsPointsGoodsPayToolBar);
        // A missing extra yields -1, which matches neither branch below.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_points_goods_pay));
            mXytsPaumentTxt.setText("支付成功");
        } else if (type == 2) {
            mXytsPaymentImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_sb));
            mXytsPaumentTxt.setText("支付失败");
        }

        // Closes this screen plus the goods list and details screens, returning to whatever
        // activity lies beneath them.
        mSytsToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityUtils.finishActivity(PointsGoodsActivity.class);
                ActivityUtils.finishActivity(PointsGoodsDetailsActivity.class);
            }
        });

        // Does the same cleanup as the other button, then opens the order list through
        // PointsOrderActivity.start so the user lands on their orders.
        mXytsLookDetails.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                finish();
                ActivityUtils.finishActivity(PointsGoodsActivity.class);
                ActivityUtils.finishActivity(PointsGoodsDetailsActivity.class);
                PointsOrderActivity.start(getActivity());
            }
        });
        // Toolbar Back opens the order list and closes the details screen. Unlike the two buttons,
        // it leaves PointsGoodsActivity open beneath the order list.
        mXytsPointsGoodsPayToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                finish();
                PointsOrderActivity.start(getActivity());
                ActivityUtils.finishActivity(PointsGoodsDetailsActivity.class);
            }
        });
    }

    private void initView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_goods_pay_results;
    }
}
