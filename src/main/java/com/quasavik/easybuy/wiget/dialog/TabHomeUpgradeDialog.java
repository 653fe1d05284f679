/*
 * Shows an upgrade prompt with a close icon and a submit button, which onCreate wires after it
 * inflates the layout. Close forwards to listener.onCancel and submit to listener.onSubmit, each
 * with getDialog() and -1. Either tap does nothing while no listener is set. The null checks skip
 * views missing from the layout. It makes no cancel or outside-touch setting of its own.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

public final class TabHomeUpgradeDialog extends XytsDialog {

    public TabHomeUpgradeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_tab_home_upgrade);
        ImageView close = findViewById(R.id.dialog_layout_tab_home_upgrade_close_iv);
        TextView submitIv = findViewById(R.id.dialog_layout_tab_home_upgrade_submit_iv);
        if (close != null) {
            close.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        listener.onCancel(getDialog(), -1);
                    }
                }
            });
        }
        if (submitIv != null) {
            submitIv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        listener.onSubmit(getDialog(), -1);
                    }
                }
            });
        }
    }
}
