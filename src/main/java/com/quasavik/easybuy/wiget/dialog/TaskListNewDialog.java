/*
 * Shows a screen-sized dialog from its own layout that outside touches don't dismiss. onCreate
 * inflates the layout, binds the content and confirm views through initView, then sizes the window
 * to the screen. The constructor is package-private, so only code in this package can create it.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class TaskListNewDialog extends XytsDialog {

    private TextView mDialogTaskListContent;
    private TextView mDialogLayoutWakeupCallConfirmTv;

    TaskListNewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_list_new);
        initView();
        int height = QMUIDisplayHelper.getScreenHeight(getContext());
        int width = QMUIDisplayHelper.getScreenWidth(getContext());
        // The width and height are the full screen size in pixels, as QMUIDisplayHelper reports
        // it.
        resetWindowSize(width, height);
        setCanceledOnTouchOutside(false);
    }


    private void initView() {
        mDialogTaskListContent = findViewById(R.id.dialog_task_list_content);
        mDialogLayoutWakeupCallConfirmTv = findViewById(R.id.dialog_layout_wakeup_call_confirm_tv);
    }

}
