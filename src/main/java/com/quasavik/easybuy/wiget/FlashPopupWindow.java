/*
 * Shows a centered popup with agreement text, two tappable bracketed titles inside it, and cancel
 * and submit buttons, each reporting to a caller-set FlashClickListener. show dims the host
 * activity's whole window to half opacity, and dismissal or a button tap sets it back to full. No
 * handler calls dismiss, so closing the popup is left to the listener. Everything is built in the
 * constructor, so setListener can be called any time before the user taps.
 */
package com.quasavik.easybuy.wiget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class FlashPopupWindow extends PopupWindow {
    private static final String TAG = "FlashPopupWindow";

    private Context context;
    private Activity activity;
    private FlashClickListener listener;

    private final View inflate;

    private QMUISpanTouchFixTextView mXytsTipsText;
    private TextView mXytsTipsCancel;
    private TextView mXytsTipsSubmit;

    /**
     * onToYHXY fires for the first bracketed title in the text and onToYSZC for the second.
     */
    public interface FlashClickListener {
        void onCancel();
        void onSubmit();
        void onToYHXY();
        void onToYSZC();
    }

    @SuppressLint("InflateParams")
    public FlashPopupWindow(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;

        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_layout_login, null, false);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take key input.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Restores full opacity however the popup is closed, undoing the dimming done in show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        /*控件初始化*/
        mXytsTipsText = inflate.findViewById(R.id.xyts_tips_text);
        mXytsTipsCancel = inflate.findViewById(R.id.xyts_tips_cancel);
        mXytsTipsSubmit = inflate.findViewById(R.id.xyts_tips_submit);

        /*文本加载*/
        mXytsTipsText.setText("    请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\r\n" +
                "    你可阅读《用户协议》和《隐私保护政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        mXytsTipsText.setMovementMethodDefault();
        // Spans are placed using indexes from the plain string read back from the view, so they
        // match the text just set.
        String agreement = String.valueOf(mXytsTipsText.getText());
        // With empty text the constructor returns here, before the spans and button listeners are
        // attached.
        if (TextUtils.isEmpty(agreement)) {
            log("agreement is empty?");
            return;
        }

        /*span*/
        final int selectDefaultColor = ContextCompat.getColor(context, R.color.xyts_common_bg_blue);
        final int unSelectDefaultColor = ContextCompat.getColor(context, R.color.xyts_public_white);
        final int selectBackgroundDefaultColor = ContextCompat.getColor(context, R.color.xyts_text_click_bg);
        int endIndex; int startIndex; SpannableString spannableString;

        /*span*/
        {
            // The first title runs from the first 《 to the first 》, and end + 1 includes the
            // closing bracket in the span.
            startIndex = agreement.indexOf("《"); endIndex = agreement.indexOf("》");
            spannableString = new SpannableString(agreement);
            spannableString.setSpan(new QMUITouchableSpan(
                selectDefaultColor, selectDefaultColor, unSelectDefaultColor, selectBackgroundDefaultColor) {
                @Override
                public void onSpanClick(View widget) {
                    // With no listener set, a tap on the title does nothing, not even restoring
                    // the window's opacity.
                    if (listener != null) {
                        backgroundAlpha(1f);
                        listener.onToYHXY();
                    }
                }
            }, startIndex, endIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Searching from the first 》 finds the second bracket pair, so the two spans never
            // overlap.
            startIndex = agreement.indexOf("《", endIndex);
            endIndex = agreement.indexOf("》", startIndex);
            spannableString.setSpan(new QMUITouchableSpan(
                selectDefaultColor, selectDefaultColor, unSelectDefaultColor, selectBackgroundDefaultColor) {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        backgroundAlpha(1f);
                        listener.onToYSZC();
                    }
                }
            }, startIndex, endIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            /*set*/
            mXytsTipsText.setText(spannableString);
            // LinkMovementMethod routes touches to the spans and replaces the method set earlier;
            // without it the titles would not respond to taps.
            mXytsTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /*TextView Click*/
        mXytsTipsCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Opacity is restored even when no listener is set, unlike in the title spans.
                backgroundAlpha(1f);
                if (listener != null) listener.onCancel();
            }
        });
        mXytsTipsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                backgroundAlpha(1f);
                if (listener != null) listener.onSubmit();
            }
        });
    }

    public void setListener(FlashClickListener listener) { this.listener = listener; }

    private static void log(String msg) { log(TAG, msg); }

    /*显示popupWindow*/
    public void show() {
        // Dims the window first, then shows the popup centered over the activity's decor view with
        // no offset.
        backgroundAlpha(0.5f);
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /*设置添加屏幕的背景透明度*/
    public void backgroundAlpha(float bgAlpha) {
        // Setting alpha in the window's layout parameters makes the whole activity window
        // translucent, which darkens the screen behind the popup.
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.activity.getWindow().setAttributes(lp);
    }

    public static void log(String TAG, String msg) {
    }
}
