// Stand-in for NewbieGuide (com.app.hubert.guide.core.Builder): collects the pages and settings of one guide.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Activity activity;
    final List<GuidePage> pages = new ArrayList<>();
    String label;
    OnGuideChangedListener listener;
    boolean drawShadowInHighLight;
    boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** 引导的名字：不是 alwaysShow 时，同名引导只显示一次 */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** true 时高亮处也盖上背景色 */
    public Builder isDrawShadowInHighLight(boolean draw) {
        this.drawShadowInHighLight = draw;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }
}
