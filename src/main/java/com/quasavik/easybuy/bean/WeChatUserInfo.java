package com.quasavik.easybuy.bean;

/**
 * 微信用户信息。登录页只把它记入日志，不读取其中的字段
 */
public class WeChatUserInfo {
}
