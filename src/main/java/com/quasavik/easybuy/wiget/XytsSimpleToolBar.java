/*
 * A simple title bar built from an inflated layout holding a left icon, a title and a right-hand
 * text on a background frame. The constructor takes the title from XML attribute index 1. The
 * setters then change the text, visibility, colour and click listeners of those views.
 * setFrameLayout switches between a grey mode where the icon and right text do not take clicks and
 * a white mode where they do.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

/**
 * <p>
 * 简单的Bar的布局的封装 有标题即可
 */
public final class XytsSimpleToolBar extends LinearLayout {

    // view Widget
    private ImageView mLeftIv;
    private TextView mTitleTv;
    private TextView mRightTv;
    private FrameLayout xytsSimleFrameLayout;

    public XytsSimpleToolBar(Context context) {
        this(context, null);
    }

    public XytsSimpleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsSimpleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated detached, then added at the end of the constructor after the title has been
        // set.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_simple_tool_bar, this, false);

        xytsSimleFrameLayout = inflate.findViewById(R.id.xyts_simple_framelayout);
        mTitleTv = inflate.findViewById(R.id.layout_simple_tool_bar_title_tv);
        mLeftIv = inflate.findViewById(R.id.layout_simple_tool_bar_left_iv);
        mRightTv = inflate.findViewById(R.id.layout_simple_tool_bar_right_tv);

        final TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.XytsSimpleToolBar,
                        defStyleAttr, 0);
        String title = array.getString(1);
        array.recycle();
        // A missing title attribute shows an empty title instead of passing null.
        if (title == null) {
            title = "";
        }
        mTitleTv.setText(title);
        addView(inflate);

    }

    /**
     * 左Icon 点击事件
     *
     * @param listener 监听
     */
    public void setLeftBackClickListener(BaseOnClickListener listener) {
        // A null listener is ignored, so this method cannot remove an existing click listener.
        if (mLeftIv != null && listener != null) {
            mLeftIv.setOnClickListener(listener);
        }
    }

    /**
     * 标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        if (null != mTitleTv) {
            mTitleTv.setText(title);
        }
    }

    public void setTitleVs(boolean isVis) {
        // A hidden title uses INVISIBLE and keeps its space, whereas setmRightTvVs uses GONE.
        if (isVis) {
            mTitleTv.setVisibility(VISIBLE);
        } else {
            mTitleTv.setVisibility(INVISIBLE);
        }
    }

    /**
     * 右边文字标题
     *
     * @param title 标题文字
     */
    public void setmRightTv(String title) {
        // Empty or null text is ignored, so this method cannot clear the right text; the previous
        // text stays.
        if (!TextUtils.isEmpty(title)) {
            mRightTv.setText(title);
        }
    }

    public void setFrameLayout(boolean isDilog) {
        // true sets a grey background and stops the left icon and right text from taking clicks;
        // false restores the white background and clickability.
        if (isDilog) {
            xytsSimleFrameLayout.setBackgroundColor(getResources().getColor(R.color.color_666666));
            mLeftIv.setClickable(false);
            mRightTv.setClickable(false);
        } else {
            xytsSimleFrameLayout
                    .setBackgroundColor(getResources().getColor(R.color.xyts_public_white));
            mLeftIv.setClickable(true);
            mRightTv.setClickable(true);
        }
    }

    /**
     * 显示或隐藏右边文字
     */
    public void setmRightTvVs(boolean isVis) {
        if (isVis) {
            mRightTv.setVisibility(VISIBLE);
        } else {
            mRightTv.setVisibility(GONE);
        }
    }

    /**
     * 右边文字颜色
     */
    public void setRightTvColor(int color) {
        mRightTv.setTextColor(color);
    }

    /**
     * 整个布局的颜色
     */
    public void setBack() {
        // Overwrites whatever colour setFrameLayout last set, and a later setFrameLayout call
        // overwrites this one.
        xytsSimleFrameLayout.setBackgroundColor(getResources().getColor(R.color.xyts_order_back));
    }

    /**
     * 获取右边文字控件
     */
    public TextView getRightTextView() {
        return mRightTv;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    /**
     * 右边点击事件
     */
    public void setRightBackClickListener(BaseOnClickListener listener) {
        // A null listener is ignored here, as it is for the left icon.
        if (mRightTv != null && listener != null) {
            mRightTv.setOnClickListener(listener);
        }
    }

    public ImageView getBackBt() {
        return mLeftIv;
    }
}
