// Stand-in for XPopup's CenterPopupView (vendored by the app under the package xpopoup), which is not served.
package xpopoup.core;

import android.content.Context;

/**
 * 居于屏幕中央的弹窗（位置由 BasePopupView 的默认居中给出）。
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
