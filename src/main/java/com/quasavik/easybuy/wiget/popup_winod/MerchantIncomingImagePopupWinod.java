/*
 * Bottom sheet offering two choices, bound in onCreate. The first view calls oneClickListener and
 * the second calls twoClickListener, and each then dismisses the sheet, so the caller acts on the
 * choice without closing the sheet itself. With no listener set, either option only closes the
 * sheet.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.BottomPopupView;

public class MerchantIncomingImagePopupWinod extends BottomPopupView {

    private TextView mPopMerchantIncomingBut1;

    private TextView mPopMerchantIncomingBut2;


    public MerchantIncomingImagePopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mPopMerchantIncomingBut1=(TextView)findViewById(R.id.pop_merchant_incoming_but1);
        mPopMerchantIncomingBut2=(TextView)findViewById(R.id.pop_merchant_incoming_but2);

        mPopMerchantIncomingBut1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                // The callback is invoked before dismiss is started.
                if (listener!=null){
                    listener.oneClickListener();
                }

                dismiss();
            }
        });

        mPopMerchantIncomingBut2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                if (listener!=null){
                    listener.twoClickListener();
                }
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_merchant_incoming_image;
    }


    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }


    /**
     * Read at click time, so setting it after show still takes effect.
     */
    private ItemClickListener listener;

    public interface ItemClickListener{
        void oneClickListener();

        void twoClickListener();

    }


}
