package com.quasavik.easybuy.live800h5;

import android.app.Activity;

import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.bean.WebBuilder;

/**
 * live800 在线客服
 * <p>
 * Built in a chain: url(...).statusBarColor(...).ready().startService(activity). The chat page is
 * the live800 H5 address, shown in the app's own web screen with its toolbar.
 */
public final class Live800Lib {

    private final String url;

    private Live800Lib(String url) {
        this.url = url;
    }

    /**
     * @param url live800 客服链接
     */
    public static Live800Lib url(String url) {
        return new Live800Lib(url);
    }

    /**
     * The web screen keeps its own light status bar (dark icons on white), the only colour the
     * app asks for, so the value is not used further.
     *
     * @param color 状态栏颜色, 如 "#FFFFFF"
     */
    public Live800Lib statusBarColor(String color) {
        return this;
    }

    /**
     * Ends the settings; the page opens on startService.
     */
    public Live800Lib ready() {
        return this;
    }

    /**
     * 打开客服页面
     */
    public void startService(Activity activity) {
        WebBuilder builder = new WebBuilder();
        builder.setShowToolBar(true);
        builder.setUrl(url);
        WebSimpleActivity.start(activity, builder);
    }
}
