/*
 * Builds a display-only row from an inflated layout: a title, a TextView with a hint for a value,
 * an optional divider image and an icon on the right. The constructor reads styled attributes by
 * position to set the title, hint and divider. setDes sets the displayed value, and setRightImage
 * turns the icon into a visible, non-clickable right-hand marker.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;

public class XytsAddBankcardTextView extends LinearLayout {
    /** views area */
    private TextView mTitleTv;
    private TextView mInputTv;
    private ImageView mDeleteIv;
    private ImageView mGapIv;

    public XytsAddBankcardTextView(Context context) {
        this(context, null);
    }

    public XytsAddBankcardTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsAddBankcardTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View child = inflater.inflate(R.layout.layout_add_bankcard_text_view, this, false);
        mTitleTv = (TextView) child.findViewById(R.id.layout_add_bankcard_2_title_tv);
        mInputTv = (TextView) child.findViewById(R.id.layout_add_bankcard_2_input_tv);
        mDeleteIv = (ImageView) child.findViewById(R.id.layout_add_bankcard_2_delete_iv);
        mGapIv = (ImageView) child.findViewById(R.id.layout_add_bankcard_2_gap_iv);
        // resolve attrs
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.XytsAddBankcardTextView, defStyleAttr, 0);
        // title, hint, is gap, is never show delete
        String titleText = ta.getString(3);
        // Missing string attributes fall back to empty strings below, so null never reaches
        // setText or setHint.
        String inputDes = ta.getString(0);
        boolean isShowGap = ta.getBoolean(2, true);
        boolean isNeverShowDeleteIv = ta.getBoolean(1, false);
        ta.recycle();
        // handle logic
        if (inputDes == null) {
            inputDes = "";
        }
        if (titleText == null) {
            titleText = "";
        }
        mTitleTv.setText(titleText);
        mInputTv.setHint(inputDes);
        mGapIv.setVisibility(isShowGap ? VISIBLE : GONE);
        // The attribute can only hide the icon; when it is false, the icon keeps whatever
        // visibility the inflated layout gives it until setRightImage is called.
        if (isNeverShowDeleteIv) {
            mDeleteIv.setVisibility(GONE);// never show
        }
        addView(child);
    }

    public void setDes(String des) {
        if (mInputTv != null) {
            mInputTv.setText(des);
        }
    }

    /**
     * Shows the icon, makes it non-clickable and sets the right-marker drawable. It overrides any
     * hiding done by the never-show attribute.
     */
    public void setRightImage() {
        mDeleteIv.setVisibility(VISIBLE);
        mDeleteIv.setClickable(false);
        mDeleteIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_right_order));
    }
}
