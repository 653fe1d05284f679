// Stand-in for XPopup's PositionPopupView, which no registry serves.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 固定位置的弹窗：app 用它在屏幕顶部居中显示权限说明。
 */
public abstract class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeImplView(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
