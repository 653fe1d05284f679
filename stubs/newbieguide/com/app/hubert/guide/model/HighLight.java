// Stand-in for NewbieGuide (com.app.hubert.guide.model.HighLight): one highlighted view of a guide page.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        /**
         * The library's Shape also has circle, oval and rounded-rectangle forms.
         */
        RECTANGLE
    }

    private final View view;
    private final HighlightOptions options;

    HighLight(View view, HighlightOptions options) {
        this.view = view;
        this.options = options;
    }

    public View getView() {
        return view;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    /** 高亮视图在 parent 中的位置 */
    public RectF getRectF(View parent) {
        int[] p = new int[2];
        int[] v = new int[2];
        parent.getLocationInWindow(p);
        view.getLocationInWindow(v);
        float l = v[0] - p[0];
        float t = v[1] - p[1];
        return new RectF(l, t, l + view.getWidth(), t + view.getHeight());
    }
}
