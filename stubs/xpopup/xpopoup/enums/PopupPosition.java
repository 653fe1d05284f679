// Stand-in for XPopup's PopupPosition (vendored by the app under the package xpopoup), which is not served.
package xpopoup.enums;

/**
 * 弹窗相对 atView 的方向；app 只用 Bottom（在锚点下方展开）。
 */
public enum PopupPosition {
    Bottom
}
