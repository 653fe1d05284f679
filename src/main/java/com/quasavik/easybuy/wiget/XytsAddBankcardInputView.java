/*
 * Builds a labelled text-input row from an inflated layout: a title, an EditText with a hint, an
 * optional divider image and a delete icon that clears the input. The constructor reads styled
 * attributes by position and applies the title, hint, divider visibility and read-only mode. It
 * then registers this view as the focus listener and text watcher of the EditText. The delete icon
 * is shown only while the field has focus and contains non-blank text, unless it is disabled. All
 * text-change callbacks are also passed on to at most one external watcher.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

public final class XytsAddBankcardInputView extends LinearLayout implements TextWatcher,
        View.OnFocusChangeListener {
    /** views area */
    private TextView mTitleTv;
    private EditText mInputEt;
    private ImageView mDeleteIv;
    private ImageView mGapIv;
    /** attrs */
    private TextWatcher watcher;
    /**
     * When true, the two visibility handlers leave the delete icon alone, so it stays hidden.
     */
    private boolean isNeverShowDeleteIv;

    public XytsAddBankcardInputView(Context context) {
        this(context, null);
    }

    public XytsAddBankcardInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsAddBankcardInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View child = inflater.inflate(R.layout.layout_add_bankcard_input, this, false);
        mTitleTv = (TextView) child.findViewById(R.id.layout_add_bankcard_title_tv);
        mInputEt = (EditText) child.findViewById(R.id.layout_add_bankcard_input_et);
        mDeleteIv = (ImageView) child.findViewById(R.id.layout_add_bankcard_delete_iv);
        mGapIv = (ImageView) child.findViewById(R.id.layout_add_bankcard_gap_iv);
        // resolve attrs
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.XytsAddBankcardInputView, defStyleAttr, 0);
        // title, hint, is gap, is never show delete, is read only
        String titleText = ta.getString(4);
        String inputDes = ta.getString(0);
        boolean isShowGap = ta.getBoolean(3, true);
        isNeverShowDeleteIv = ta.getBoolean(1, false);
        boolean isReadOnly = ta.getBoolean(2, false);
        ta.recycle();
        // handle logic
        if (inputDes == null) {
            inputDes = "";
        }
        if (titleText == null) {
            titleText = "";
        }
        mTitleTv.setText(titleText);
        mInputEt.setHint(inputDes);
        mGapIv.setVisibility(isShowGap ? VISIBLE : GONE);
        if (isReadOnly) {
            // Removing the key listener stops keyboard editing. Text can still be set in code
            // through setInput.
            mInputEt.setKeyListener(null);
        }
        if (isNeverShowDeleteIv) {
            mDeleteIv.setVisibility(GONE);// never show
        }
        // default is gone
        mDeleteIv.setVisibility(GONE);
        mInputEt.setOnFocusChangeListener(this);
        mInputEt.addTextChangedListener(this);
        mDeleteIv.setOnClickListener(new DeleteClickListener());
        // The inflated row was not attached to this view, so it is added only here, after all its
        // views have been set up.
        addView(child);
    }

    public EditText getRealEditText() {
        return mInputEt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (watcher != null) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (watcher != null) {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon visibility is updated before the external watcher is notified. getInput trims
        // the text, so input made only of spaces counts as empty and hides the icon.
        if (!isNeverShowDeleteIv) {
            if (!TextUtils.isEmpty(getInput()) && mInputEt.isFocused()) {
                mDeleteIv.setVisibility(VISIBLE);
            } else {
                mDeleteIv.setVisibility(GONE);
            }
        }
        if (watcher != null) {
            watcher.afterTextChanged(s);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!isNeverShowDeleteIv) {
            // Focus alone does not show the icon; the trimmed input must be non-empty too. Losing
            // focus always hides the icon.
            if (hasFocus && !TextUtils.isEmpty(getInput())) {
                mDeleteIv.setVisibility(VISIBLE);
            } else {
                mDeleteIv.setVisibility(GONE);
            }
        }
    }

    /*******************************************************************************
     *
     * inner class area
     *
     *******************************************************************************/
    private class DeleteClickListener extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // Setting empty text fires this view's afterTextChanged, which hides the icon, and the
            // external watcher also sees the change.
            mInputEt.setText("");
        }
    }

    /*******************************************************************************
     *
     * public methods area
     *
     *******************************************************************************/
    public String getInput() {
        // Returns the text with leading and trailing whitespace removed, never null.
        return mInputEt.getText().toString().trim();
    }

    public void setInput(String text) {
        if (mInputEt != null) {
            mInputEt.setText(text);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }
}
