package com.quasavik.easybuy.utils.r;

import android.content.Context;

/**
 * Every method is native and comes from the app-lbs library. The library loads once, when this
 * class initialises. If it is missing, that load throws UnsatisfiedLinkError.
 */
public final class C {

    static {
        System.loadLibrary("app-lbs");
    }

    /**
     * 获取 dev 环境的 host
     */
    public native String hd();

    /**
     * 获取 release 环境的 host
     */
    public native String hr();

    /**
     * 获取 debug 环境的 host
     */
    public native String ht();

    /**
     * 获取 release 环境的默认值，rc 返回 ERROR 时使用
     */
    public native String r();

    /**
     * 获取 release 环境的 value
     */
    public native String rc(final Context context);

    /**
     * 获取 key
     */
    public native String t();

    /**
     * 获取 dev 环境的 value
     */
    public native String v();

    /**
     * 获取 debug 环境的 value
     */
    public native String g();
}
