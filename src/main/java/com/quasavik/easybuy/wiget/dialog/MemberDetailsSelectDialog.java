/*
 * Shows the outcome of a claim: type 1 sets the heading to success and any other value sets it to
 * failure. The content string replaces the layout's body text only when it is non-empty. The
 * window gets the full screen size and does not close on outside touches. The single button only
 * calls the OnItemClick set through setOnItemClick and does not dismiss the dialog, so the
 * callback must close it if needed.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * mm领取弹框
 */
public class MemberDetailsSelectDialog extends XytsDialog {


    private TextView mXytsMemberDialogContent;
    private Button mXytsMemberDialogBut;

    private int mType = 1;
    private String mContent = "";
    private TextView mXytsMemberType;
    private Context mContext;

    public MemberDetailsSelectDialog(Context context, int type, String content) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mContent = content;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_details_select);
        // Passes the full screen width and height to resetWindowSize after the layout is set.
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        setCanceledOnTouchOutside(false);

        mXytsMemberDialogContent = findViewById(R.id.xyts_member_dialog_content);
        mXytsMemberDialogBut = findViewById(R.id.xyts_member_dialog_but);
        mXytsMemberType = findViewById(R.id.xyts_member_type);
        if (mType == 1) {
            mXytsMemberType.setText("领取成功");
        } else {
            mXytsMemberType.setText("领取失败");
        }
        // A null or empty content string leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mContent)) {
            mXytsMemberDialogContent.setText(mContent);
        }

        // The button calls only the registered callback; with no callback set, a tap does nothing.
        mXytsMemberDialogBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }
            }
        });

    }

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

}
