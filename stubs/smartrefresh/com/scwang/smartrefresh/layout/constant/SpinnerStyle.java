// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), which
// no registry serves. The order is the attribute value order (the app indexes values() by it).
package com.scwang.smartrefresh.layout.constant;

/**
 * Translate：尾部随内容一起上移；其余样式：尾部固定在布局底部，内容上移时露出它。
 */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
