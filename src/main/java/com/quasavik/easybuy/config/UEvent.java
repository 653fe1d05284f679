/*
 * Collects identifiers for user click events in one place, as public static final string constants
 * that other code refers to by name instead of repeating the literals. The constants are grouped
 * by screen: home page menus, operation slots, banner, scan and bottom links come first, then
 * message center tabs, read-all and detail actions, then certificate, merchant and consumption
 * entries, and sharing actions come last.
 */
package com.quasavik.easybuy.config;

/**
 * The fields hold only compile-time string constants, so their values are inlined into any code
 * that uses them, and a changed string takes effect in callers only after they are recompiled.
 * Every value shares the xyts_ prefix, and each must stay distinct or two events could not be told
 * apart.
 */
public final class UEvent {
    /**
     * 首页顶部区域点击事件ID
     */
    public static final String CLICK_HOME_MENU_AREA = "xyts_click_home_top_menu_dynamic";
    /**
     * 首页顶部运营位点击事件ID
     */
    public static final String CLICK_HOME_MENU_OPERATION = "xyts_click_home_menu_operation";
    /**
     * 首页细分类运营位按钮 1 点击事件
     */
    public static final String CLICK_HOME_TOP_MENU_ONE = "xyts_click_home_top_menu_one";
    /**
     * 首页细分类运营位按钮 2 点击事件
     */
    public static final String CLICK_HOME_TOP_MENU_TWO = "xyts_click_home_top_menu_two";
    /**
     * 首页细分类运营位按钮 3 点击事件
     */
    public static final String CLICK_HOME_TOP_MENU_THREE = "xyts_click_home_top_menu_three";
    /**
     * 首页细分类运营位按钮 4 点击事件
     */
    public static final String CLICK_HOME_TOP_MENU_FOUR = "xyts_click_home_top_menu_four";
    /**
     * 首页消息中心点击事件
     */
    public static final String CLICK_HOME_MSG_CENTER = "xyts_click_home_msg_center";
    /**
     * 首页个人信息点击事件
     */
    public static final String CLICK_HOME_PERSONAL_INFO = "xyts_click_home_person_info";
    /**
     * 首页每日推送点击事件
     */
    public static final String CLICK_HOME_DAILY_PUSH = "xyts_click_daily_push";
    /**
     * 首页banner点击事件
     */
    public static final String CLICK_HOME_BANNER = "xyts_click_home_banner";
    /**
     * 首页底部更多按钮
     */
    public static final String CLICK_HOME_BOTTOM_MORE = "xyts_click_home_bottom_more";
    /**
     * 首页底部新闻资讯更多按钮
     */
    public static final String CLICK_HOME_BOTTOM_NEWS = "xyts_click_home_bottom_news";
    /**
     * 首页扫一扫点击事件
     */
    public static final String CLICK_HOME_SCAN = "xyts_click_home_scan";
    /**
     * 消息中心切换系统消息点击事件
     */
    public static final String CLICK_MSG_TAB_SYSTEM = "xyts_click_tab_msg_system";
    /**
     * 消息中心切换个人消息点击事件
     */
    public static final String CLICK_MSG_TAB_PERSONAL = "xyts_click_tab_msg_personal";
    /**
     * 消息中心标记系统消息全部已读点击事件
     */
    public static final String CLICK_MSG_MARK_ALL_READ_SYSTEM = "xyts_click_msg_all_read_system";
    /**
     * 消息中心标记个人消息全部已读点击事件
     */
    public static final String CLICK_MSG_MARK_ALL_READ_PERSONAL = "xyts_click_msg_all_read_personal";
    /**
     * 消息中心查看详情点击事件
     */
    public static final String CLICK_MSG_LOOK_DETAIL = "xyts_click_msg_detail";
    /**
     * 证件信息点击事件
     */
    public static final String CLICK_IDENTITYCARD_DETAIL = "xyts_identity_card";
    /**
     * 商户详情
     */
    public static final String CLICK_MERCHANT_DETAIL = "xyts_merchant_detail";
    /**
     * 消费详情
     */
    public static final String CLICK_SHOPPING_DETAIL = "xyts_shopping_detail";
    /**
     * 去消费
     */
    public static final String CLICK_SHOPPING_PURCHASE = "xyts_shopping_purchase";
    /**
     * 消费订单
     */
    public static final String CLICL_SHOPPING_ORDER = "xyts_shopping_order";
    public static final String CLICK_ZFRSZ = "xyts_zfrsz";

    /**
     * 微信好友分享
     */
    public static final String CLICK_WXHY = "xyts_wxhy";
    public static final String CLICK_XYPYQ = "xyts_xypyq";

}
