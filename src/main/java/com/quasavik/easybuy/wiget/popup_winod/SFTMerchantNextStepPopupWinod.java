/*
 * Shows a centered confirmation popup that sets its text to a fixed submission-success message and
 * forwards the single button's click to a registered ItemClickListener. The popup does not dismiss
 * itself on that click, so closing or moving on is left to the listener. Its layout is the same
 * one that SFTMerchantSavePreservationPopupWinod inflates.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.CenterPopupView;

public class SFTMerchantNextStepPopupWinod extends CenterPopupView {
    /**
     * ViewID
     */
    private TextView mXytsPopConfirmOrderGoodsText;
    private Button mXytsPopConfirmOrderGoodsSubmit;

    public SFTMerchantNextStepPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        /**
         * ViewID
         */
        mXytsPopConfirmOrderGoodsText = findViewById(R.id.xyts_pop_confirm_order_goods_text);
        mXytsPopConfirmOrderGoodsSubmit = findViewById(R.id.xyts_pop_confirm_order_goods_submit);

        /**
         * 数据填充
         */
        mXytsPopConfirmOrderGoodsText.setText("提交成功");

        /**
         * 点击
         */
        mXytsPopConfirmOrderGoodsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null){
                    listener.submitClickListener();
                }
            }
        });
    }

    /**
     * 接口回调
     */
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Stays null until setOnItemClickListener is called, so button clicks before that do nothing.
     */
    private ItemClickListener listener;
    public interface ItemClickListener {
        void submitClickListener();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_preservation;
    }
}
