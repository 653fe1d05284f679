/*
 * Centre popup for typing the reason a team member's request is rejected. Both buttons only
 * forward to an OnItemClick callback, and neither dismisses the popup, so the callback is
 * responsible for closing it. Submit is refused with a toast while the text box is empty.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.ToastUtil;

import com.lxj.xpopup.core.CenterPopupView;

public class ReplacementRecordRejectPopupWinod extends CenterPopupView {

    private EditText mPopupReplacementRecordRegectEdit;
    private TextView mXytsReplacementRecordCancle;
    private TextView mXytsReplacementRecordSubmit;
    /**
     * Null until setOnItemClick is called; until then, the buttons do nothing beyond the
     * empty-text check.
     */
    private OnItemClick onItemClick;

    public ReplacementRecordRejectPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPopupReplacementRecordRegectEdit = (EditText) findViewById(R.id.popup_replacement_record_regect_edit);
        mXytsReplacementRecordCancle = (TextView) findViewById(R.id.xyts_replacement_record_cancle);
        mXytsReplacementRecordSubmit = (TextView) findViewById(R.id.xyts_replacement_record_submit);


        mXytsReplacementRecordCancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (onItemClick!=null){
                    onItemClick.onButCancleClick();
                }
            }
        });


        mXytsReplacementRecordSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // TextUtils.isEmpty checks only length, so spaces alone pass. The text is read
                // again below, so the callback gets the content exactly as typed.
                if(TextUtils.isEmpty(mPopupReplacementRecordRegectEdit.getText().toString())){
                    ToastUtil.showToast("请输入您驳回团队成员请求的原因!");
                    return;
                }
                if (onItemClick!=null){
                    onItemClick.onButSubmitClick(mPopupReplacementRecordRegectEdit.getText().toString());
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_replacement_record_regect;
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * onButSubmitClick always receives non-empty reason text; onButCancleClick carries nothing.
     */
    public interface OnItemClick {

        void onButCancleClick();
        void onButSubmitClick(String data);
    }
}
