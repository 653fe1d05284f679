/*
 * Sets up app-wide libraries once when the process starts. It initializes Fresco, then the Utils
 * and SpUtil helpers with the application context, then CrashHelper. Last, it registers a global
 * footer factory so SmartRefreshLayout lists use XytsClassicsFooter for loading more.
 */
package com;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quasavik.easybuy.utils.SpUtil;
import com.quasavik.easybuy.wiget.XytsClassicsFooter;
import com.quasavik.easybuy.wiget.crash.CrashHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco is initialized before any view can request an image, because this runs ahead of
        // every activity.
        Fresco.initialize(this);
        Utils.init(this);
        SpUtil.init(this);
        CrashHelper.init();
        //列表的加载更多统一使用项目的尾部
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // The factory builds a new footer on each call with the caller's context, so
                // layouts never share one footer view.
                return new XytsClassicsFooter(context);
            }
        });
    }
}
