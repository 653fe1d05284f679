/*
 * A centred XPopup that confirms a transfer to the given user. It shows the stored POS serial with
 * its last six characters in red, the merchant number, and the target's name and phone. Cancel
 * dismisses the popup itself. Submit only calls the OnItemClick set through setOnItemClick, which
 * leaves dismissal to that callback. The popup library inflates the layout named by
 * getImplLayoutId before onCreate runs, and onCreate then looks up the views.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.SPConfig;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 商家信息展示
 */
public class MerchantInformationDialog extends CenterPopupView {

    private OnItemClick onItemClick;
    private Context mContext;
    private String userName;
    private String userPhone;

    public MerchantInformationDialog(Context context, String userName, String userPhone) {
        super(context);
        this.mContext = context;
        this.userName = userName;
        this.userPhone = userPhone;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // These view fields are declared further down the class; Java allows use before the
        // declaration inside a method.
        mXytsSerialNumber = findViewById(R.id.xyts_serial_number);
        mXytsMerchartCode = findViewById(R.id.xyts_merchart_code);
        mXytsMerchantName = findViewById(R.id.xyts_merchant_name);
        mXytsCancel = findViewById(R.id.xyts_cancel);
        mXytsSubmit = findViewById(R.id.xyts_submit);

        mXytsCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                MerchantInformationDialog.this.dismiss();
            }
        });

        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }

            }
        });

        // The red span starts six characters from the end, so POSSN needs at least six characters;
        // a shorter value gives a negative start, which setSpan rejects. With length 12, the span
        // runs from 6 to 12 and colours the last six characters.
        int length = SPConfig.POSSN.length();
        SpannableString spannableString = new SpannableString(SPConfig.POSSN);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(foregroundColorSpan, length - 6, length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mXytsSerialNumber.setText(spannableString);
        mXytsMerchartCode.setText("商户编号：" + SPConfig.CUSTOMER_NO);
        // String concatenation shows a null name or phone as the text "null".
        mXytsMerchantName.setText("转移给：" + userName + "(" + userPhone + ")");

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick();
    }


    private TextView mXytsSerialNumber;
    private TextView mXytsMerchartCode;
    private TextView mXytsMerchantName;
    private TextView mXytsCancel;
    private TextView mXytsSubmit;

    /**
     * XPopup's CenterPopupView inflates this layout into its centred container.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_merchant_inforimation;
    }
}
