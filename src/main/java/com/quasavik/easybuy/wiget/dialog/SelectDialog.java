/*
 * Shows a full-screen confirmation dialog with a message and cancel and submit buttons. onCreate
 * inflates the layout, sizes the window to the screen's width and height, looks up the views and
 * routes both button taps to onClick. Cancel dismisses the dialog. Submit leaves it open and
 * reports the fixed code 1011 to the callback set with setOnItemClick, if there is one. The views
 * exist only after onCreate, so setContext must be called once the dialog has been shown.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class SelectDialog extends XytsDialog implements DialogInterface.OnDismissListener, View.OnClickListener{

    private TextView mXytsContext;
    private TextView mXytsCancel;
    private TextView mXytsSubmit;
    private LinearLayout mLinGood;
    private OnItemClick onItemClick;
    private FragmentActivity fragmentActivity;

    public SelectDialog(FragmentActivity context) {
        super(context);
        this.fragmentActivity =context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_jj_dialog);
        int height = QMUIDisplayHelper.getScreenHeight(getContext());
        int width = QMUIDisplayHelper.getScreenWidth(getContext());
        resetWindowSize(width, height);
        mLinGood= findViewById(R.id.lin_good);
        mXytsContext = findViewById(R.id.xyts_context);
        mXytsCancel = findViewById(R.id.xyts_cancel);
        mXytsSubmit = findViewById(R.id.xyts_submit);
        mXytsCancel.setOnClickListener(this);
        mXytsSubmit.setOnClickListener(this);
        setOnDismissListener(this);
        // Touches outside the window don't dismiss it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Null or empty text is ignored, so the layout's own text stays. Called before onCreate, this
     * would hit a null TextView.
     */
    public void setContext(String context) {
        if (!TextUtils.isEmpty(context)) {
            mXytsContext.setText(context);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xyts_cancel:
                dismiss();
                break;
            case R.id.xyts_submit:
                if (onItemClick!=null) {
                    // The dialog stays open here, so the callback decides whether to dismiss it.
                    onItemClick.onItemClick(1011);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null callback makes submit taps do nothing, because onClick checks for null.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int type);
    }
}
