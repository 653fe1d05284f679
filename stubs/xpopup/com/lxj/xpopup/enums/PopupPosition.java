// Stand-in for XPopup's PopupPosition, which no registry serves.
package com.lxj.xpopup.enums;

/**
 * 弹窗相对 atView 的方向；app 只用 Bottom（在锚点下方展开）。
 */
public enum PopupPosition {
    Bottom
}
