// Stand-in for XPopup's CenterPopupView, which no registry serves.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * 居于屏幕中央的弹窗（位置由 BasePopupView 的默认居中给出）。
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
