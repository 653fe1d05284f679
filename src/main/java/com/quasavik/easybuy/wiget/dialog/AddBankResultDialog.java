/*
 * Shows a result dialog with a transparent background that can display a description string
 * resource, then closes itself one second after being shown. show() posts a DialogRunnable through
 * a DialogHandler. When that runnable fires it calls close(), which dismisses the dialog, cancels
 * any pending post and finishes the hosting activity, so the end of the dialog also ends that
 * screen.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.wiget.weak.WeakHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;

public final class AddBankResultDialog extends XytsDialog {
    private static final String TAG = "AddBankResultDialog";
    private Activity activity;

    public AddBankResultDialog(Activity context) {
        super(context, R.style.XytsBaseDialogBgTrans);
        activity = context;
    }

    private DialogHandler handler;
    private DialogRunnable runnable;
    /**
     * -1 marks that no description resource was given, and onCreate then leaves the layout's own
     * text. Set it before the first show(), since onCreate reads it only once.
     */
    private int desRes = -1;

    public void setDesRes(int desRes) {
        this.desRes = desRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_add_bank_result);
        TextView desTv = findViewById(R.id.dialog_layout_add_bank_des_tv);
        if (-1 != desRes && null != desTv) {
            desTv.setText(desRes);
        }
    }

    @Override
    public void show() {
        super.show();
        // Handler and runnable are created once and reused, so close() removes the same runnable
        // instance that show() posted.
        if (null == handler) {
            handler = new DialogHandler(this);
        }
        if (null == runnable) {
            runnable = new DialogRunnable(this);
        }
        handler.postDelayed(runnable, 1000L);
        log("set delay...");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void close() {
        dismiss();
        if (null != handler && null != runnable) handler.removeCallbacks(runnable);
        activity.finish();
    }

    private static void log(String text) {
    }

    private static class DialogRunnable extends WeakRunnable<AddBankResultDialog> {
        private DialogRunnable(AddBankResultDialog outer) {
            super(outer);
        }

        @Override
        public void weakRun(AddBankResultDialog outer) {
            log("run dismiss");
            // The isShowing() check means a dialog already dismissed some other way does not
            // finish the activity when the delay runs out.
            if (outer.isShowing()) outer.close();
        }
    }

    private static class DialogHandler extends WeakHandler<AddBankResultDialog> {
        private DialogHandler(AddBankResultDialog outer) {
            super(outer);
        }

        @Override
        public void weakMessage(Message msg, AddBankResultDialog outer) {
            // Do NOT process any message.
        }
    }
}
