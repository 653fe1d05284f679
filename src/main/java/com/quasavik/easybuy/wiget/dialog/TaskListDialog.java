/*
 * Shows a full-screen dialog with text given at construction and cancel and confirm buttons. The
 * constructor only stores the text. onCreate inflates the layout, binds the views through
 * initView, sizes the window to the screen, shows the text and wires the buttons. Cancel calls
 * listener.onCancel and confirm calls listener.onSubmit, each with getDialog() and -1, when a
 * listener is set.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class TaskListDialog extends XytsDialog {
    /**
     * Starts as an empty string and is replaced by the constructor argument, which may be null.
     */
    private String mContent = "";
    private TextView mDialogTaskListContent;
    private TextView mDialogLayoutWakeupCallCancelTv;
    private TextView mDialogLayoutWakeupCallConfirmTv;

    public TaskListDialog(Context context, String content) {
        super(context);
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_list);
        // This must run before the views are used below, or the setText and setOnClickListener
        // calls would hit null fields.
        initView();
        int height = QMUIDisplayHelper.getScreenHeight(getContext());
        int width = QMUIDisplayHelper.getScreenWidth(getContext());
        resetWindowSize(width, height);
        setCanceledOnTouchOutside(false);
        // Null or empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(mContent)) {
            mDialogTaskListContent.setText(mContent);
        }
        mDialogLayoutWakeupCallCancelTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.onCancel(getDialog(), -1);
                }
            }
        });
        mDialogLayoutWakeupCallConfirmTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.onSubmit(getDialog(), -1);
                }
            }
        });
    }

    private void initView() {
        mDialogTaskListContent = findViewById(R.id.dialog_task_list_content);
        mDialogLayoutWakeupCallCancelTv = findViewById(R.id.dialog_layout_wakeup_call_cancel_tv);
        mDialogLayoutWakeupCallConfirmTv = findViewById(R.id.dialog_layout_wakeup_call_confirm_tv);
    }
}
