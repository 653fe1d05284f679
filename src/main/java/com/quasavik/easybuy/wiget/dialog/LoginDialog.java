/*
 * Shows a consent notice for the service agreement and privacy policy. onCreate inflates the
 * layout, and initView looks up the three views. A fixed notice is set, then its first two 《…》
 * titles are made tappable: the first calls onToYHXY and the second calls onToYSZC. The cancel and
 * submit buttons forward to onCancel and onSubmit. Each callback first checks the listener field
 * at tap time, so nothing happens on a tap until setLoginTipsClickListener has been called.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasavik.easybuy.R;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * 用户协议提示弹框
 */
public class LoginDialog extends XytsDialog {

    private static final String TAG = "LoginDialog";

    private TextView mXytsTipsCancel;

    private TextView mXytsTipsSubmit;

    private QMUISpanTouchFixTextView mXytsTipsText;

    private LoiginTipsClickListener listener;

    public void setLoginTipsClickListener(LoiginTipsClickListener listener) {
        this.listener = listener;
    }

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_login);
        // initView must run before the text is set, or mXytsTipsText would still be null here.
        initView();
        String content = "    请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\r\n" +
                "    你可阅读《用户协议》和《隐私保护政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。";

        mXytsTipsText.setText(content);
        mXytsTipsText.setMovementMethodDefault();
        // The text is read back from the view, so the span indices below are measured against what
        // the view actually holds.
        String agreement = String.valueOf(mXytsTipsText.getText());
        if (TextUtils.isEmpty(agreement)) {
            log("agreement is empty?");
        } else {
            int linkNormalTextColor = ContextCompat.getColor(getContext(),
                    R.color.xyts_common_bg_blue);
            // Pressed and normal text colours are the same, so a press shows only as the
            // background switching from white to the click background colour.
            int linkPressTextColor = linkNormalTextColor;
            int linkNormalBgColor = ContextCompat.getColor(getContext(),
                    R.color.xyts_public_white);
            int linkPressBgColor = ContextCompat.getColor(getContext(),
                    R.color.xyts_text_click_bg);
            // The first 《 and the first 》 bracket the first title; the span is meant to cover both
            // brackets.
            int startIndex1 = agreement.indexOf("《");
            int endIndex1 = agreement.indexOf("》");

            SpannableString spannableString = new SpannableString(agreement);
            QMUITouchableSpan span1 = new QMUITouchableSpan(
                    linkNormalTextColor,
                    linkPressTextColor,
                    linkNormalBgColor,
                    linkPressBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.onToYHXY();
                    }
                }
            };
            // setSpan's end is exclusive, hence endIndex1 + 1. For example, with 《 at 10 and 》 at
            // 15, the span runs from 10 to 16 and covers characters 10 through 15.
            spannableString.setSpan(span1, startIndex1, endIndex1 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The search for the second 《 starts at the first 》, so the first title cannot be
            // matched again.
            int startIndex2 = agreement.indexOf("《", endIndex1);
            int endIndex2 = agreement.indexOf("》", startIndex2);

            QMUITouchableSpan span2 = new QMUITouchableSpan(
                    linkNormalTextColor,
                    linkPressTextColor,
                    linkNormalBgColor,
                    linkPressBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.onToYSZC();
                    }
                }
            };
            spannableString.setSpan(span2, startIndex2, endIndex2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mXytsTipsText.setText(spannableString);
            // LinkMovementMethod routes touches on the text to the spans' click handling; without
            // it the titles would not respond.
            mXytsTipsText.setMovementMethod(LinkMovementMethod.getInstance());

            log("bottom index s1: " + startIndex1 + " e1: "
                    + endIndex1 + " s2: " + startIndex2 + " e2: " + endIndex2);
        }

        mXytsTipsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onCancel();
                }
            }
        });
        mXytsTipsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSubmit();
                }
            }
        });
    }


    private void initView() {
        mXytsTipsText = findViewById(R.id.xyts_tips_text);
        mXytsTipsCancel = findViewById(R.id.xyts_tips_cancel);
        mXytsTipsSubmit = findViewById(R.id.xyts_tips_submit);
    }

    /**
     * onCancel and onSubmit come from the two buttons, onToYHXY from the first bracketed title,
     * and onToYSZC from the second.
     */
    public interface LoiginTipsClickListener {
        void onCancel();

        void onSubmit();

        void onToYHXY();

        void onToYSZC();
    }

    private static void log(String message) {
        // The two-argument overload has an empty body, so these messages produce no output.
        log(TAG, message);
    }

    public static void log(String tag, String message) {
    }
}
