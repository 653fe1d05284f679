/*
 * Centered confirm dialog with cancel and submit buttons. Cancel dismisses. Submit only forwards
 * to the listener and leaves the popup open, so the listener's handler decides when to call
 * dismiss. The text view is looked up but its content is not changed here, so it shows whatever
 * the layout holds.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.CenterPopupView;

public class MerchantIncomingPopupWinod extends CenterPopupView {

    private TextView mXytsPopConfirmOrderGoodsText;

    private Button mXytsPopConfirmOrderGoodsCancel;

    private Button mXytsPopConfirmOrderGoodsSubmit;



    public MerchantIncomingPopupWinod(Context context) {
        super(context);
    }



    @Override
    protected void onCreate() {
        super.onCreate();

        mXytsPopConfirmOrderGoodsText=(TextView)findViewById(R.id.xyts_pop_confirm_order_goods_text);
        mXytsPopConfirmOrderGoodsCancel=(Button)findViewById(R.id.xyts_pop_confirm_order_goods_cancel);
        mXytsPopConfirmOrderGoodsSubmit=(Button)findViewById(R.id.xyts_pop_confirm_order_goods_submit);

        mXytsPopConfirmOrderGoodsCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });

        // Submit does not dismiss, so with no listener set, tapping it has no visible effect.
        mXytsPopConfirmOrderGoodsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                if (listener!=null){
                    listener.submitClickListener();
                }


            }
        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_merchant_incoming;
    }


    public interface ItemClickListener{
        void submitClickListener();

    }

    /**
     * Optional; while it is null, submit is ignored.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

}
