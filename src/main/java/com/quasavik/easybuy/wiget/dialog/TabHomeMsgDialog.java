/*
 * Shows the first message of a list in a dialog, with its title, time and body, plus close and
 * submit buttons. onCreate inflates the layout and finds the views. Close taps go to
 * listener.onCancel and submit taps to listener.onSubmit, each with getDialog() and -1. Each view
 * is null-checked, so a view missing from the layout is skipped. update fills the views and must
 * run after onCreate, because before that the fields are null and no text is set.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeMsgBean;

import java.util.ArrayList;

public final class TabHomeMsgDialog extends XytsDialog {

    private ImageView mCloseIv;
    private TextView mTimeTv;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mSubmitTv;

    public TabHomeMsgDialog(Context context) {
        super(context);
    }

    private ArrayList<TabHomeMsgBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_tab_home_msg);
        mTitleTv = findViewById(R.id.dialog_tab_home_msg_title_tv);
        mTimeTv = findViewById(R.id.dialog_tab_home_msg_time_tv);
        mMsgTv = findViewById(R.id.dialog_tab_home_msg_msg_tv);
        mSubmitTv = findViewById(R.id.dialog_tab_home_msg_submit_tv);
        mCloseIv = findViewById(R.id.dialog_tab_home_msg_close_iv);
        if (mCloseIv != null) {
            mCloseIv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        listener.onCancel(getDialog(), -1);
                    }
                }
            });
        }
        if (mSubmitTv != null) {
            mSubmitTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        listener.onSubmit(getDialog(), -1);
                    }
                }
            });
        }
        // Neither the back key nor outside touches dismiss it, so closing depends on what the
        // listener does with the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void update(ArrayList<TabHomeMsgBean> list) {
        this.list = list;
        // The list must not be null. An empty list is stored but leaves the views unchanged.
        if (list.size() < 1) {
            return;
        }
        // Only the first entry is displayed. The rest stay in the list field.
        TabHomeMsgBean msg = list.get(0);
        if (mTimeTv != null) {
            mTimeTv.setText(msg.getCreateTime());
        }
        if (mTitleTv != null) {
            mTitleTv.setText(msg.getTitle());
        }
        if (mMsgTv != null) {
            // The content is rendered as HTML. If parsing throws, the raw string is shown instead.
            try {
                mMsgTv.setText(Html.fromHtml(msg.getContent()));
            } catch (Exception e) {
                mMsgTv.setText(msg.getContent());
            }
        }
    }
}
