/*
 * Displays a phone number with cancel and confirm buttons. setPhone must run before onCreate fills
 * the text. Each button forwards this dialog and the inherited clickPosition to the ClickListener,
 * which decides whether to dismiss.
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
 * 唤醒来电对话框。
 */
public final class WakeupCallDialog extends XytsDialog {

    private String phone;

    public WakeupCallDialog(Context context) {
        super(context);
    }

    /**
     * The number is only stored here and the view is filled in onCreate, so a call after the
     * dialog has been created does not change the text shown.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_wakeup_call);
        TextView phoneTv = findViewById(R.id.dialog_layout_wakeup_call_phone_tv);
        TextView cancelTv = findViewById(R.id.dialog_layout_wakeup_call_cancel_tv);
        TextView confirmTv = findViewById(R.id.dialog_layout_wakeup_call_confirm_tv);
        // A missing number shows as empty text instead of passing null to setText.
        if (phone == null) {
            phone = "";
        }
        if (phoneTv != null) {
            phoneTv.setText(phone);
        }
        if (cancelTv != null) {
            cancelTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        // clickPosition holds whatever setClickPosition last stored, or 0 if it
                        // was never set, so one listener can serve several list rows.
                        listener.onCancel(getDialog(), clickPosition);
                    }
                }
            });
        }
        if (confirmTv != null) {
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
