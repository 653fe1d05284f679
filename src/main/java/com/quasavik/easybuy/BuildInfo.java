package com.quasavik.easybuy;

public final class BuildInfo {

    public static final String APP_VERSION_CODE = "580";

    /**
     * 业务接口地址，以 "/" 结尾；由设置 easybuy.server 指向本机的服务。
     */
    public static final String URL_HTTP_REQUEST = System.getProperty("easybuy.server", "http://127.0.0.1:8360/");

    /**
     * H5 页面地址，不以 "/" 结尾；由设置 easybuy.h5 指向本机的服务。
     */
    public static final String URL_TEST_H5_BASE = System.getProperty("easybuy.h5", "http://127.0.0.1:8360");
}
