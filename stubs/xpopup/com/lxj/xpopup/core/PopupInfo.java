// Stand-in for XPopup's popup settings holder, which no registry serves.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * XPopup.Builder 收集的设置，asCustom 时交给弹窗。
 */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** 这个替身没有拖拽关闭手势，只记下设置。 */
    public boolean enableDrag = true;
    public boolean moveUpToKeyboard = true;
    public boolean autoFocusEditText = false;
    public View atView;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
}
