/*
 * Offers a choice between SMS and WeChat, and the WeChat row is enabled only when the
 * constructor's isFollowWeChat flag is true. The flag is fixed at construction and is used twice:
 * to fade the WeChat row and to ignore its clicks. Choosing SMS is reported through onCancel and
 * choosing WeChat through onSubmit of the inherited ClickListener, both with clickPosition. The
 * close icon dismisses directly without telling the listener.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

/**
 *
 * 唤醒菜单对话框。
 */
public final class WakeupMenuDialog extends XytsDialog {

    private boolean isFollowWeChat;

    public WakeupMenuDialog(Context context, boolean isFollowWeChat) {
        super(context);
        this.isFollowWeChat = isFollowWeChat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_wakeup_menu);
        ImageView closeIv = findViewById(R.id.dialog_layout_wakeup_menu_close_iv);
        LinearLayout smsLl = findViewById(R.id.dialog_layout_wakeup_menu_sms_ll);
        LinearLayout wechatLl = findViewById(R.id.dialog_layout_wakeup_menu_wechat_ll);
        if (wechatLl != null) {
            // Alpha 0.3 greys out the row when the flag is false. The row still receives clicks,
            // so the click handler repeats the check.
            wechatLl.setAlpha(isFollowWeChat ? 1f : 0.3f);
        }
        if (closeIv != null) {
            closeIv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    // Closing bypasses the listener, and XytsDialog.dismiss also clears any
                    // tracked subscriptions.
                    getDialog().dismiss();
                }
            });
        }
        if (smsLl != null) {
            smsLl.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        // SMS maps to onCancel, so a listener must read onCancel from this dialog
                        // as the SMS choice and not as a dismissal.
                        listener.onCancel(getDialog(), clickPosition);
                    }
                }
            });
        }
        if (wechatLl != null) {
            wechatLl.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    // When the flag is false the click is swallowed and the listener never hears
                    // of it.
                    if (isFollowWeChat) {
                        if (listener != null) {
                            listener.onSubmit(getDialog(), clickPosition);
                        }
                    }
                }
            });
        }
    }
}
