/*
 * Makes a JzvdStd video player that keeps all of its parent's behaviour but inflates
 * layout_jzstd_notitle instead; both constructors only pass their arguments to the parent.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.quasavik.easybuy.R;

public class MyJzvdStdNoTitleNoClarity extends JzvdStd {
    public MyJzvdStdNoTitleNoClarity(Context context) {
        super(context);
    }

    public MyJzvdStdNoTitleNoClarity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jzstd_notitle;
    }
}
