/*
 * Status codes as String constants, grouped into common, login and member-registration cases, so
 * any comparison with a reply code must use equals.
 */
package com.quasavik.easybuy.net;

public final class XytsHttpCode {
    //公共处理
    public static final String REQUEST_SUCCESS_CODE = "0000";
    /**
     * "0" and "0000" are distinct Strings, so a reply of "0000" matches only REQUEST_SUCCESS_CODE
     * and never this constant.
     */
    public static final String REQUEST_CODE_IS_ALLOWED = "0";
    public static final String USER_TOKEN_INVALID = "1002";

    //登录
    public static final String REQUEST_CODE_UNREGISTER = "0003";
    public static final String REQUEST_CODE_COMPLETE_INFO = "0004";
    public static final String REQUEST_CODE_COMPLETE_INFO_TWO = "0008";

    //会员注册
    public static final String MEMBER_CODE = "9999";
}
