/*
 * A FrameLayout with only the two standard constructors and no behaviour of its own.
 */
package com.quasavik.easybuy.wiget.heard_list_view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 分组列表的外层容器
 */
public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
