/*
 * Wraps an inflated input layout into one login or registration field: an EditText with a scaling
 * top label, a clear button, an underline and an optional right-hand text. Focus changes and text
 * edits both arrive at this class, in onFocusChange and afterTextChanged. Both methods share the
 * isStateMin/isStateMax flags to decide whether to shrink the top label to 0.7 scale or grow it
 * back to 1.0. Callers observe the inner EditText through one InputTextWatcher and one focus
 * listener, each called after the widget has updated its own views. Input is trimmed when read,
 * and a typed single space is filtered out.
 */
package com.quasavik.easybuy.wiget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;

/**
 * <p>
 * 注册登录输入布局封装
 * <p>
 * 功能：输入框{@link #mRealEt}如果有值不为空，有焦点会显示删除按钮{@link #mDeleteIv}
 * 功能：TopTV 放大，使用ScaleXY 进行动画操作
 */
public final class XytsEditText extends LinearLayout
        implements View.OnFocusChangeListener, TextWatcher {

    // 动画执行时间:180毫秒
    private long time = 180;
    // view Widgets
    // Xyts edittext view root layout
    private FrameLayout mRootLl;
    // xyts edittext view real edittext
    private EditText mRealEt;
    // xyts edittext view delete Image view default invisible
    private ImageView mDeleteIv;
    // xyts edittext view top textview(hint) default visible
    private TextView mTopTv;
    // xyts edittext view line Image view default visible
    private ImageView mLineIv;
    // xyts edittext view right textview default invisible
    private TextView mRightTv;

    /**
     * Underline colours for the unfocused and focused states, resolved once in the constructor and
     * swapped in onFocusChange.
     */
    private int colorLineNormal;
    private int colorLineFocus;

    // ScaleXY ***************************** start
    private AnimatorSet amax;
    /**
     * Built lazily on first use and then reused; amin scales the top label from animStart to
     * animEnd, and amax does the reverse.
     */
    private AnimatorSet amin;
    // animator ScaleXY End
    private float animEnd = 0.7f;
    // animator ScalXY start
    private float animStart = 1.0f;

    // mTopTv Min State {{not hint and has text}}
    private boolean isStateMin = false;
    // mTopTv Max State {{is hint and not has text}}
    private boolean isStateMax = true;
    // Listener & Watche
    private InputTextWatcher watcher;
    /**
     * Only one listener is kept, so addFocusChangeListener replaces any earlier one; it is called
     * after the widget's own focus handling.
     */
    private View.OnFocusChangeListener listener;
    // ScaleXY ***************************** end

    public XytsEditText(Context context) {
        this(context, null);
    }

    public XytsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears any children declared in XML for this tag so the inflated layout is the only
        // child.
        removeAllViews();
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // direct child of this LinearLayout.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_xyts_edit_text,
                        this, false);
        addView(inflate);
        mRootLl = inflate.findViewById(R.id.layout_xyts_edit_text_root_ll);
        mRealEt = inflate.findViewById(R.id.layout_xyts_edit_text_real_et);
        mDeleteIv = inflate.findViewById(R.id.layout_xyts_edit_text_delete_iv);
        mLineIv = inflate.findViewById(R.id.layout_xyts_edit_text_line_iv);
        mRightTv = inflate.findViewById(R.id.layout_xyts_edit_text_right_tv);
        mTopTv = inflate.findViewById(R.id.layout_xyts_edit_text_top_tv);
        // Style
        final TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.XytsEditText,
                        defStyleAttr, 0);
        // Styleable attributes are read by index: 0 gives the EditText hint, 1 the text size, 2
        // the right-text visibility and 3 the top label text. The text size defaults to 14dp in
        // pixels, for example 42 px at density 3.
        boolean hasRightTextview = array.getBoolean(2,
                false);
        float textSize = array.getDimensionPixelSize(1,
                convertToPx(14));
        String hint = array.getString(0);
        String topHint = array.getString(3);
        array.recycle();
        colorLineNormal = ContextCompat
                .getColor(getContext(), R.color.xyts_edit_text_line_iv);
        colorLineFocus = ContextCompat
                .getColor(getContext(), R.color.xyts_edit_text_line_iv_focus);

        // Widget Data View
        if (!TextUtils.isEmpty(topHint)) {
            mTopTv.setText(topHint);
        }
        if (!TextUtils.isEmpty(hint)) {
            mRealEt.setHint(hint);
        }
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        mRealEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mRealEt.setOnFocusChangeListener(this);
        // Replaces any filters from the layout with only the space-blocking filter.
        mRealEt.setFilters(new InputFilter[]{new XytsEditText.LoginInputFilter()});
        // Because this class is the watcher, programmatic setText calls also run the clear-button
        // and label logic in afterTextChanged, including those from setInputText and the clear
        // button.
        mRealEt.addTextChangedListener(this);
        mLineIv.setVisibility(VISIBLE);
        mDeleteIv.setVisibility(GONE);
        mDeleteIv.setOnClickListener(new DeleteClickListener());
        if (hasRightTextview) {
            mRightTv.setVisibility(VISIBLE);
        } else {
            mRightTv.setVisibility(GONE);
        }
        TextView textView = mTopTv;
        // Posted to the label's message queue, so the pivot change runs after the constructor
        // returns.
        textView.post(new PrivotRunnable(textView));
    }

    public TextView getRightTextView() {
        return mRightTv;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 有焦点并且不为空的状态 显示关闭按钮
        if ((hasFocus && !TextUtils.isEmpty(getInputText()))) {
            mDeleteIv.setVisibility(VISIBLE);
        } else {
            mDeleteIv.setVisibility(GONE);
        }
        // 有焦点与无焦点状态使用不同的下划线颜色
        if (hasFocus) {
            mLineIv.setBackgroundColor(colorLineFocus);
        } else {
            mLineIv.setBackgroundColor(colorLineNormal);
        }
        // Gaining focus shrinks the label even when the field is empty; the flag check skips this
        // when the label is already small.
        if (hasFocus && !isStateMin) {
            // 设置提示最小状态
            animMin();
        }
        // The label grows back only when focus leaves an empty field whose label is not already
        // full size; a field with text keeps the small label after losing focus.
        if (!hasFocus && TextUtils.isEmpty(getInputText()) && !isStateMax) {
            // 设置提示最大状态
            animMax();
        }
        if (null != listener) {
            listener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 提示最小化
     */
    private void animMin() {
        // The animation set is created on the first call, and later calls only restart it with
        // start().
        if (amin == null) {
            final ObjectAnimator sy = ObjectAnimator.ofFloat(mTopTv, "scaleY",
                    animStart, animEnd);
            final ObjectAnimator sx = ObjectAnimator.ofFloat(mTopTv, "scaleX",
                    animStart, animEnd);
            amin = new AnimatorSet();
            amin.setInterpolator(new AccelerateInterpolator());
            amin.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flags change only when the animation finishes, so until then the guards
                    // in onFocusChange and afterTextChanged still see the previous state.
                    isStateMin = true;
                    isStateMax = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            amin.playTogether(sy, sx);
            amin.setDuration(time);
        }
        amin.start();
    }

    /**
     * 提示最大化
     */
    private void animMax() {
        // Mirror of animMin: it scales from animEnd back to animStart and, at the end, marks the
        // label as full size.
        if (null == amax) {
            // 动画初始化
            final ObjectAnimator sy = ObjectAnimator.ofFloat(mTopTv, "scaleY",
                    animEnd, animStart);
            final ObjectAnimator sx = ObjectAnimator.ofFloat(mTopTv, "scaleX",
                    animEnd, animStart);
            amax = new AnimatorSet();
            amax.setInterpolator(new AccelerateInterpolator());
            amax.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isStateMin = false;
                    isStateMax = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            amax.playTogether(sy, sx);
            amax.setDuration(time);
        }
        amax.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (watcher != null) {
            watcher.beforeTextChanged(mRealEt, s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (watcher != null) {
            watcher.onTextChanged(mRealEt, s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String curPwd = getInputText();
        // Same rule as in onFocusChange: the clear button shows only for non-empty trimmed text
        // while the EditText holds focus.
        if (!TextUtils.isEmpty(curPwd) && mRealEt.isFocused()) {
            mDeleteIv.setVisibility(VISIBLE);
        } else {
            mDeleteIv.setVisibility(GONE);
        }

        // Text that arrives without focus, for example through setInputText, also shrinks the
        // label.
        if (!TextUtils.isEmpty(curPwd) && !isStateMin) {
            // 设置提示最小状态
            animMin();
        }

        // Requiring no focus means that clearing the field while typing leaves the label small; it
        // grows later, when focus is lost.
        if (TextUtils.isEmpty(getInputText()) && !isStateMax && !mRealEt.isFocused()) {
            // 设置提示最大状态
            animMax();
        }

        // The caller's watcher runs last, after the widget has updated its own views.
        if (watcher != null) {
            watcher.afterTextChanged(mRealEt, s);
        }
    }

    /**
     * 获取编辑的EditText
     */
    public EditText getRealEditText() {
        return mRealEt;
    }

    /**
     * 获取输入框文字
     */
    public String getInputText() {
        if (mRealEt != null) {
            // Trimmed, so " abc " is returned as "abc" and "   " as "".
            return mRealEt.getText().toString().trim();
        }
        return "";
    }

    /**
     * 设置输入框
     */
    public void setInputText(String inputText) {
        // Goes through the TextWatcher, so the label and the clear button update just as they do
        // for typed text.
        if (mRealEt != null) {
            mRealEt.setText(inputText);
        }
    }

    /**
     * 设置Text Watcher监听
     */
    public void setInputTextWatcher(InputTextWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * 监听EditText焦点变化
     */
    public void addFocusChangeListener(OnFocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds to the nearest pixel: 14dp at density 2.625 gives 36.75 + 0.5 = 37.25, which is cast
     * to 37.
     */
    private int convertToPx(int dp) {
        final float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Sets the label's scale pivot to its top-left corner (0, 0), so scaling to 0.7 shrinks the
     * label toward that corner.
     */
    private static final class PrivotRunnable extends WeakRunnable<TextView> {

        private PrivotRunnable(TextView view) {
            super(view);
        }

        @Override
        public void weakRun(TextView view) {
            float pivotX = 0;
            float pivotY = view.getHeight();
            log("pivotX: " + pivotX + " pivotY: " + pivotY);
            view.setPivotX(pivotX);
            view.setPivotY(0);
        }
    }

    private class DeleteClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            if (mRealEt != null) {
                // Clearing the text fires afterTextChanged, which hides this button; the label
                // stays small because the EditText still has focus.
                mRealEt.setText("");
            }
        }
    }

    /**
     * 禁止输入空格
     */
    private class LoginInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Only an insertion that is exactly one space is dropped, by returning ""; returning
            // null keeps the source unchanged, so pasting "a b" still inserts its space.
            if (source.toString().equals(" ")) {
                return "";
            }
            return null;
        }
    }

    /**
     * Mirrors TextWatcher with the inner EditText added as the first argument; it is set through
     * setInputTextWatcher, and only one is held at a time.
     */
    public interface InputTextWatcher {

        void beforeTextChanged(EditText editText, CharSequence s, int start, int count,
                               int after);

        void onTextChanged(EditText editText, CharSequence s, int start, int before, int count);

        void afterTextChanged(EditText editText, Editable s);
    }

    /**
     * Does nothing with the message.
     */
    private static void log(String msg) {
    }

}
