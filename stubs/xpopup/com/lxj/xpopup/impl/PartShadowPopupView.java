// Stand-in for XPopup's PartShadowPopupView, which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 在 atView 下方展开的弹窗：遮罩只盖住锚点以下的部分，锚点以上的界面仍可操作。没有 atView 时铺满内容区。
 */
public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeImplView(FrameLayout.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
    }

    @Override
    protected FrameLayout.LayoutParams hostLayoutParams(ViewGroup host) {
        FrameLayout.LayoutParams params = super.hostLayoutParams(host);
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] anchorPos = new int[2];
            int[] hostPos = new int[2];
            anchor.getLocationInWindow(anchorPos);
            host.getLocationInWindow(hostPos);
            // This stub always places the popup below the anchor, while XPopup's version can open
            // above it when there is too little room below.
            params.topMargin = Math.max(0, anchorPos[1] - hostPos[1] + anchor.getHeight());
        }
        return params;
    }
}
