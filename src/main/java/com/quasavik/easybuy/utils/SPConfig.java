/*
 * Holds app-wide settings as public static fields that any code can read or overwrite. Nothing
 * here saves them, so values last only while the class stays loaded.
 */
package com.quasavik.easybuy.utils;

/**
 * 全局配置类
 */
public class SPConfig {
    public static String USER_NO = ""; //用户编号
    public static String DEVICE_TOKEN = ""; //设备标识
    public static String POSSN = "";
    public static String CALLBACKNAME = "";
    public static String CALLBACKNAMES = "";
    public static String MAIN_USER_NO = ""; //主账户编号

    /**
     * The address fields have no initializer, so these strings start as null and ADDRESS_ID as 0,
     * unlike the empty-string fields above.
     */
    public static String ADDRESSDETAIL; // 详细地址
    public static String RECEIVEPERSON;
    public static String PHONENO;
    public static String PROVINCE;
    public static String CITY;
    public static String AREA;
    public static int ADDRESS_ID;

    public static String WEB_URL = ""; // 跳转外链

    public static String MERCHANT_PHONE = "";
    public static String MERCHANT_NAME = "";
    public static String CUSTOMER_NO = ""; //商户编号
//--------------------------- 系统相关 ---------------------------//

    public static int BACKTYPE = -1;
    public static int ONKEY_TYPE = -1;

    /**
     * 播报语音
     */
    public static int PLAYERING = -1;
    public static int ADDRESS_TYPE = -1;
}
