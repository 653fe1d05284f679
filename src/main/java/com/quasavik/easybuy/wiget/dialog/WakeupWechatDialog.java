/*
 * Asks for a second confirmation before waking WeChat. onCreate inflates the layout and binds
 * cancel and confirm to the inherited listener's onCancel and onSubmit with clickPosition, and
 * dismissal is left to the listener.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

/**
 *
 * 唤醒微信二次确认对话框。
 */
public final class WakeupWechatDialog extends XytsDialog {

    private TextView mCancelTv;
    private TextView mConfirmTv;

    public WakeupWechatDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_wakeup_wechat);
        mCancelTv = findViewById(R.id.dialog_layout_wakeup_wechat_cancel_tv);
        mConfirmTv = findViewById(R.id.dialog_layout_wakeup_wechat_confirm_tv);
        // The views are used without a null check here, so the layout must contain both ids, or
        // onCreate throws a NullPointerException.
        mCancelTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.onCancel(getDialog(), clickPosition);
                }
            }
        });
        // Confirm reports onSubmit with the same position that cancel reports through onCancel.
        mConfirmTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.onSubmit(getDialog(), clickPosition);
                }
            }
        });
    }
}
