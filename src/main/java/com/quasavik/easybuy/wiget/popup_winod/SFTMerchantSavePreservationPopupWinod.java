/*
 * Shows a centered popup from the same layout as SFTMerchantNextStepPopupWinod but leaves the
 * layout's own text unchanged, so it displays whatever that layout defines. Its button forwards
 * the click to a registered ItemClickListener and does not dismiss the popup, so closing is up to
 * the listener.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.CenterPopupView;

public class SFTMerchantSavePreservationPopupWinod extends CenterPopupView {
    /**
     * ViewID
     */
    private TextView mXytsPopConfirmOrderGoodsText;
    private Button mXytsPopConfirmOrderGoodsSubmit;

    public SFTMerchantSavePreservationPopupWinod(Context context) {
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
     * Null until setOnItemClickListener is called, and button clicks have no effect until then.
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
