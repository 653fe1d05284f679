/*
 * Reports that waking WeChat failed and offers two buttons that forward to the inherited
 * listener's onCancel and onSubmit with clickPosition. Dismissal is left to the listener.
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
 * 唤醒微信失败对话框。
 */
public final class WakeupWechatFailureDialog extends XytsDialog {

    public WakeupWechatFailureDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_wakeup_wechat_failure);
        TextView cancelTv = findViewById(R.id.dialog_layout_wakeup_wechat_failure_cancel_tv);
        TextView confirmTv = findViewById(R.id.dialog_layout_wakeup_wechat_failure_confirm_tv);
        // The buttons are wired only if both views exist, so if either id is missing from the
        // layout, neither button gets a handler.
        if (cancelTv != null && confirmTv != null) {
            cancelTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        // getDialog() returns this dialog, so the listener receives the dialog it
                        // may dismiss.
                        listener.onCancel(getDialog(), clickPosition);
                    }
                }
            });
            confirmTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        listener.onSubmit(getDialog(), clickPosition);
                    }
                }
            });
        }
    }
}
