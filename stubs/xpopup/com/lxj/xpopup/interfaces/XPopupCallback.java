// Stand-in for XPopup's XPopupCallback, which no registry serves.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 弹窗生命周期回调。这个替身没有拖拽手势，也不跟踪软键盘，所以 onDrag 和 onKeyBoardStateChanged 不会被调用。
 */
public interface XPopupCallback {

    /** 实现布局第一次填充、onCreate 执行之后。 */
    void onCreated(BasePopupView popupView);

    /** 每次加到窗口之前。 */
    void beforeShow(BasePopupView popupView);

    /** 每次加到窗口之后。 */
    void onShow(BasePopupView popupView);

    /** 从窗口移除之后。 */
    void onDismiss(BasePopupView popupView);

    /** 从窗口移除之前。 */
    void beforeDismiss(BasePopupView popupView);

    /** 返回键；返回 true 表示已自行处理，弹窗不再按 dismissOnBackPressed 关闭。 */
    boolean onBackPressed(BasePopupView popupView);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);
}
