// Stand-in for NewbieGuide (com.app.hubert.guide.model.RelativeGuide): the app's layout shown beside a highlight,
// on the side that the gravity names.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    private final int layout;
    private final int gravity;

    /**
     * No gap is added between the highlight and the layout, while the library also has a
     * constructor that takes a padding for that.
     */
    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    /** 子类可改动算好的边距 */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View anchor) {
    }

    /** 布局加入引导页之后调用 */
    protected void onLayoutInflated(View view, Controller controller) {
    }

    /** 把布局放进 parent，位置按 gravity 贴在高亮区 rect 的一侧 */
    public View addTo(FrameLayout parent, RectF rect, View anchor, Controller controller) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        MarginInfo info = new MarginInfo();
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT | Gravity.TOP;
                info.rightMargin = (int) (parent.getWidth() - rect.left);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.RIGHT:
                info.gravity = Gravity.LEFT | Gravity.TOP;
                info.leftMargin = (int) rect.right;
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.LEFT | Gravity.BOTTOM;
                info.leftMargin = (int) rect.left;
                info.bottomMargin = (int) (parent.getHeight() - rect.top);
                break;
            default:
                info.gravity = Gravity.LEFT | Gravity.TOP;
                info.leftMargin = (int) rect.left;
                info.topMargin = (int) rect.bottom;
                break;
        }
        offsetMargin(info, parent, anchor);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                view.getLayoutParams() != null ? view.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT,
                view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT,
                info.gravity);
        lp.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
        parent.addView(view, lp);
        onLayoutInflated(view, controller);
        return view;
    }
}
