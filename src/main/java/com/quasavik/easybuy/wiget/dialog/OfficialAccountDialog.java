/*
 * Shows an official-account number in a dialog and turns its close and confirm taps into calls on
 * the listener inherited from XytsDialog.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

/**
 * 公众号提示对话框
 */
public final class OfficialAccountDialog extends XytsDialog {

    private TextView mNumTv;//微信公众号
    private String num;//微信号
    private ImageView mCloseIv;//关闭按钮
    private TextView mSubmitTv;//确认按钮

    public OfficialAccountDialog(Context context) {
        super(context);
    }

    /**
     * The number is only copied into the view in onCreate, so it must be set before the dialog is
     * first created; a null value shows as empty.
     */
    public void setOfficialAccountNum(String num){
        this.num=num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_official_account);
        mCloseIv=findViewById(R.id.dialog_official_account_close_iv);
        mNumTv=findViewById(R.id.dialog_official_account_num_tv);
        mSubmitTv=findViewById(R.id.dialog_layout_tab_home_upgrade_submit_iv);
        if (num==null){
            num="";
        }
        if (mNumTv!=null){
            mNumTv.setText(num);
        }
        if (mCloseIv!=null){
            // Close maps to onCancel and confirm to onSubmit, both with -1 as the index and only
            // when a listener is set; neither dismisses the dialog here.
            mCloseIv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View view) {
                    if (listener != null) {
                        listener.onCancel(getDialog(), -1);
                    }
                }
            });
        }
        if (mSubmitTv!=null){
            mSubmitTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View view) {
                    if (listener != null) {
                        listener.onSubmit(getDialog(), -1);
                    }
                }
            });
        }


    }

}
