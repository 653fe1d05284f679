/*
 * Holds the app ID for the WeChat open platform as a constant.
 */
package com.quasavik;

public final class Config {

    /**
     * 微信开放平台 AppID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
