/*
 * Holds server endpoint paths as string constants. Most are relative, and XytsHttpEngine.url or
 * Retrofit's base URL resolves them against the base host; the full https addresses replace the
 * host. Their {code} placeholders are literal text, so a caller has to substitute them before the
 * request. Some names share a path, such as ANNOUNCEMENT_GET_LIST with GET_MSG_LIST_OF_NOTICE and
 * USER_COMPLETE_INFO_FOR_WECHAT with USER_REGISTER_MOBILE_PHONE, so editing one leaves the other
 * unchanged. As compile-time constants, the values are copied into calling classes, which must be
 * recompiled after any edit.
 */
package com.quasavik.easybuy.net;

/**
 * Package-private, so only classes in this net package can read these paths.
 */
final class XytsHttpUrl {

    /**
     * Used by XytsHttpEngine.createApkDownloadUrl, which appends the common parameters, an
     * optional loginKey and a sign, for example base +
     * "appVersionInfo/downHhm?appCode=HM_PARTNER&...&version=5.8.0".
     */
    static final String APP_DOWNLOAD = "appVersionInfo/downHhm";
    /**
     * Used by XytsHttpEngine.createImgUrl, whose query adds filePath and the common parameters but
     * no sign.
     */
    static final String IMAGE_FILE_DOWNLOAD = "file/downloadFile";
    /**
     * Relative to the base host like every entry without a scheme, so it must not start with "/",
     * or url() would produce a double slash.
     */
    static final String USER_PERFECT_REAINFO = "user/perfectReaInfo";
    /**
     * Same user/ prefix as the line above; only the final segment differs, so search by the full
     * string when tracing a server call.
     */
    static final String USER_ID_ENTIFY_REAINFO = "user/identifyReaInfo";
    /**
     * A separate server path from UPLOAD_IMAGE ("user/datumUpload") and COMMONS_DATUMUPLOAD
     * ("commons/datumUpload").
     */
    static final String USER_UPLOAD_REALIMAGE = "user/uploadRealImage";

    /**
     * The only entry under the jpush/ prefix.
     */
    static final String SEND_JPUSH_ID = "jpush/notifyRelational";
    // 删除用户
    static final String USER_DEL_APP_USER = "user/delAppUser";
    // 微信注册后完善信息
    static final String USER_COMPLETE_INFO_FOR_WECHAT = "user/registerMobilePhone";
    // 用户登录完善个人信息
    static final String USER_COMPLETE_INFO_FOR_LOGIN = "user/perfectInfo";
    // 用户登录
    static final String USER_LOGIN = "user/login";
    // 用户微信登录
    static final String USER_WECHAT_LOGIN = "user/login/wx";
    // 修改密码
    static final String USER_UPDATE_PASSWORD = "user/updatePassword";
    // 修改密码
    static final String SET_UPDATE_PASSWORD = "user/updatePassword0528";
    // 完善信息
    static final String USER_COMPLETE_INFO = "user/register";
    // 注册完善信息
    static final String USER_REGISTER_MOBILE_PHONE = "user/registerMobilePhone";
    // 退出登录
    static final String USER_LOG_OUT = "user/logout";
    // 获取登录验证码
    static final String GET_LOGIN_SMS_CODE = "user/sendCheckCode";
    // 获取首页折叠信息
    static final String GET_TAB_HOME_BASE_INFO = "appHome/showData";
    // 获取首页推手案例
    static final String TAB_HOME_NEWS = "tuiShouCase/eliteCase";
    // 获取首页底部信息
    static final String GET_TAB_HOME_MENU = "appMenu/findSubMenu";
    // 获取首页消息列表
    static final String GET_HOME_MSG_LIST = "appMessage/mergeList";
    // 标记单条消息已读
    static final String TAB_HOME_MARK_MSG = "appMessage/markedBullet";
    // 我的个人信息
    static final String GET_TAB_ME_INFO = "user/infoData";
    // 修改图片
    static final String UPLOAD_IMAGE = "user/datumUpload";
    // 修改昵称
    static final String MODIFY_NICK_NAME = "user/editNickName";
    // 获取个人账户列表信息
    static final String BILL_ACC_LIST = "acc/list";
    // 获取个人账户详情
    static final String BILL_ACC_DETAIL = "acc/detail";
    // 获取账户查询条件
    static final String BILL_QUERY_CONDITION = "acc/queryCondition";
    // 根据银行名称获取支行相关信息
    static final String BANK_QUERY_BASE_NAME = "bankCard/findSabkNameByCardNo";
    // 获取支行命名相关信息
    static final String BANK_QUERY_BRANCH_INFO = "bankCard/findAllBankInfo";
    // 提交银行卡信息
    static final String BANK_ADD_NEW = "settledCard/editSettledCardsNew";
    // 获取用户的全部银行卡账户信息
    static final String BANK_QUERY_ALL_INFO = "settledCard/findBankAccountList";
    // 获取省份信息
    static final String BANK_JSON_DATA_PROVINCE = "https://vip.zenvito.com.cn/dataservice/getAllProvince/";
    // 获取地级市信息
    static final String BANK_JSON_DATA_CITY = "https://vip.zenvito.com.cn/dataservice/getCity/{code}";
    // 获取区县级市信息
    static final String BANK_JSON_DATA_SMALL = "https://vip.zenvito.com.cn/dataservice/getDistrict/{code}";
    // 获取收益账单列表
    static final String BILL_ACC_TOTAL = "acc/total";
    // 划款
    static final String USER_CHANGER = "acc/changer";
    // 获取可提现信息
    static final String BANK_WITHDRAW_BASE_INFO = "acc/validateWithdrawStatus";
    // 获取中信银行卡信息
    static final String BANK_WITHDRAW_LIST = "settledCard/findSettledCards";
    // 提交提现申请
    static final String BANK_WITHDRAW_SUBMIT = "acc/withdraw";
    // 获取公告列表
    static final String ANNOUNCEMENT_GET_LIST = "appNotice/queryNoticeList";
    // 标记公告已读
    static final String ANNOUNCEMENT_MARK_READ = "appNotice/readNotice";
    // 获取公告列表
    static final String GET_MSG_LIST_OF_NOTICE = "appNotice/queryNoticeList";
    // 标记公告已读
    static final String MARK_READ_NOTICE = "appNotice/readNotice";
    // 获取个人消息列表
    static final String GET_MSG_LIST_OF_PERSONAL = "appMessage/findAllAppMessageInfo";
    // 标记单条消息已读
    static final String MARK_READ_MESSAGE = "appMessage/updateIsRead";
    // 删除个人消息
    static final String DELETE_MSG_PERSONAL = "appMessage/deleteMessage";
    // 删除公告
    static final String DELETE_MSG_NOTICE = "appNotice/deleteNotice";
    // 全部标记已读
    static final String MARK_ALL_MESSAGE = "appMessage/readAllMessage";
    /**
     * The same readAll action as MARK_ALL_MESSAGE, but under appNotice/ instead of appMessage/, so
     * swapping the two would target the other list.
     */
    static final String MARK_ALL_NOTICE = "appNotice/readAllNotice";
    // 获取未读消息数量
    static final String GET_MSG_LIST_UNREAD_COUNT = "appMessage/findUnReadCount";

    // 获取所有版本信息
    static final String CHECK_APP_UPGRADE = "appVersionInfo/checkVersion";

    // 获取省份
    static final String GET_PROVINCEE_LIST = "common/area/getProvinceList";
    /**
     * Uses the singular common/ prefix shared with GET_PROVINCEE_LIST, unlike the commons/ entries
     * further down; the two prefixes are different paths.
     */
    static final String GET_AREA_LIST = "common/area/getAreaList";
    /**
     * Same common/area/ group; only the last segment tells province, area and city apart.
     */
    static final String GET_CITY_LIST = "common/area/getCityList";
    // ##################################################################
    // 获取历史业绩
    static final String PER_FORMANCE_DETAILED = "performance/detailed";
    // 获取未到年度的累计业绩
    static final String GET_TAB_KPI_TOP_DATA = "v3/achievement/all";
    /**
     * Sits with GET_TAB_KPI_TOP_DATA under the v3/ prefix; both end in "/all" but name different
     * resources.
     */
    static final String GET_TAB_EARNING_ALL = "v3/income/all";

    // 获取首页的top内容
    static final String KPI_CONFIG_TOP = "myAchievements/showAchievementsData";
    // 获取升级要求配置
    static final String KPI_UPGRADE_INFO = "myAchievements/toUpgrade";
    // 获取底部Tab的列表数据
    static final String KPI_CONFIG_BOTTOM = "myAchievements/shopPerformance";
    // 短信及微信唤醒
    static final String INVITE_AWAKEN_WECHAT = "recommender/awaken";
    /**
     * Shares the recommender/ prefix with INVITE_AWAKEN_WECHAT; the final segment "getMessAwaken"
     * is its only difference.
     */
    static final String INVITE_AWAKEN_SMS_CONTENT = "recommender/getMessAwaken";
    // 新版邀请链接
    static final String INVITE_PERSON_LINK = "appMenu/myInvitation";

    // 集客粉益接口
    // 获取首页的top内容
    static final String GET_TAB_KPI_TOP_PAGE_DATA = "achHomepage/dataInfo";
    // 获取折线图的  二层页面的图标数据    achievementsData
    static final String GET_TAB_KPI_CHART_LINE_DATA = "achHomepage/dataTrendInfo";
    // 获取二层页面的   产品列表
    static final String GET_TAB_KPI_TOP_PRODUCT_LIST = "achHomepage/productList";
    // 设置产品的展示和隐藏状态   成功返回  外面关闭
    static final String SET_PRODUCT_DISPLAY_STATUS = "achHomepage/editProduct";

    // 获取惠省宝的余额以及升级情况
    // 判断是否有下级直推：取我的总收益时默认包含惠省宝+推手收益,否则取推手收益
    static final String INVITE_IS_DATA_EMPTY = "recommender/queryIsShowBlankPage";

    // 获取邀请的数据列表  邀请数据列表（惠省宝+推手）
    static final String INVITE_GET_LIST = "recommender/lowers";

    // 邀请数据列表（团队数据）
    static final String INVITE_NEW_LOWERS = "recommender/newLowers";

    // 获取绩效规则   绩效考核
    static final String PERFORMANCE_RULE = "performance/rule";

    // 获取我的积分规则  详情页面
    static final String GET_POINT_RULE = "point/rule";

    // 获取积分清单的  查询条件
    static final String GET_QUERY_CONDITION = "point/queryCondition";

    // 获取积分清单的  列表条件
    static final String GET_QUERY_CONDITION_LIST = "point/list";

    // 获取绩效考核   绩效划拨
    static final String GET_PERFORMANCE_ASSIGNMENT = "performance/setGrade";


    // 积分兑换 获取积分兑换菜单
    static final String GET_POINT_EXCHANGE_MENU_LIST = "IntegralExchange/firstLevelMenu";
    // 积分兑换 获取积分兑换子菜单
    static final String GET_SECONDAR_MENU = "IntegralExchange/secondaryMenu";
    // 积分兑换 获取商品详情
    static final String GET_GOODS_EXCHANGE = "IntegralExchange/goodsExchange";
    // 积分兑换 获取商品消耗积分
    static final String GET_POINT_PRODUCT_PRICE = "point/productPrice";
    // 积分兑换 提交积分兑换
    static final String GET_INTEGRAL_EXCHANGE_ORDER = "IntegralExchange/integralExchangeOrder";
    // 积分兑换 兑换订单详情
    static final String GET_EXCHANGE_PROCESS = "IntegralExchange/exchangeProcess";

    // 积分提现查询用户可提现积分额度
    static final String GET_INTEGRAL_VALIDATE_WITHDRAW_STATUS = "acc/integralValidateWithdrawStatus";

    // 积分提现提交
    static final String GET_INTEGRAL_WITHDRAW = "acc/integralWithdraw";

    // 线下活动公告列表
    static final String GET_NOTICE_DETAIL = "appNotice/noticeDetail";


// ############ 以下为商城的接口 ########################################################

    // 收货地址列表
    static final String ADDRESS_GET_LIST = "addr/list";

    // 保存收货地址方法
    static final String ADDRESS_ITEM_SAVE = "addr/save";
    // 修改收货地址方法
    static final String ADDRESS_ITEM_MODIFY = "addr/update";

    // 购买二维码生成s
    static final String PURCHASE_PRESUBMIT = "mall/v2/purchase/preSubmit";
    // 购买二维码生成商城
    static final String PURCHASE_SUBMIT = "mall/v2/purchase/submit";
    // 购买对支付结果的查询
    static final String PURCHASE_PAY = "mall/v2/purchase/pay";

    // 商品列表
    static final String SHOPPING_GOOD = "mall/v3/goods/list";
    // 商品详情
    static final String SHOPOING_GOOD_LIST = "mall/v2/goods/detail";

    // 订单列表的接口
    static final String ORDER_LIST = "mall/v2/bill/list";
    // 取消订单的接口
    static final String CANCEL_ORDER = "mall/v2/bill/cancel";
    // 获取订单详情的接口
    static final String SHOPPING_ORDER_DETAILS = "mall/v2/bill/detail";
    // 获取购物车列表的接口
    static final String SHOPPING_CAR_LIST = "mall/v2/shoppingCar/info";

    // 更新购物车的接口
    static final String SHOPINGCAT_IPDATE = "mall/v2/shoppingCar/update";

    // 获取预警配置界面的待预警数据接口
    static final String SALES_GOODS_ALERTS_ALERTS_LIST = "salesGoodsAlerts/alertsList";

    // 获取预警配置界面的待预警数据接口
    static final String SHOPPING_ALERTS = "salesGoodsAlerts/alerts";

    // ############### 以下为小耀产品购买相关接口 #################
    // 产品类型
    static final String GET_PRODUCT_GROUP = "xiaoYao/getProductGroup";
    // 合同信息
    static final String GET_CONSUME_POINT = "acc/consumePoint";
    /**
     * Part of the xiaoYao/ group; it sits between the acc/ entry above and the order entries below
     * but has its own path.
     */
    static final String GET_COMMODITY = "xiaoYao/getCommodity";
    // 提交订单
    static final String SUBMIT_ORDER = "xiaoYao/submitOrder";
    /**
     * Distinct from MEMBER_ORDERPAY ("XYVIP/orderPay") and PURCHASE_PAY ("mall/v2/purchase/pay"),
     * which end in similar words under other prefixes.
     */
    static final String PAY_ORDER = "xiaoYao/payOrder";
    // 确认购买
    static final String XIAO_YAO_ADD_CONTRACT = "xiaoYao/addContract";
    // 购买信息列表(审核状态的跟踪)
    static final String XIAO_YAO_ORDER_LIST = "xiaoYao/orderList";
    // 取消订单
    static final String XIAO_YAO_CANCEL_ORDER = "xiaoYao/cancelOrder";
    // 授权码对应的合同信息
    static final String XIAO_YAO_CONTRACT_DETAILS = "xiaoYao/contractDetail";
    // 拒拒绝原因采集
    static final String XIAO_YAO_REGECT_REASON = "xiaoYao/rejectReason";
    // 填写物流单号
    static final String XIAO_YAO_ADD_EXPRESS = "xiaoYao/addExpress";
    // 信用卡账单
    static final String XIAO_YAO_CREDIT_BILL = "xiaoYao/creditBill";

    /**
     * 购买二维码支付完成之后  查询当前二维码是否被支付  有的话返回支付成功
     */
    static final String INCOMIN_BIND = "customerIncomin/incominBind";
    /**
     * Shares the customerIncomin/ prefix with INCOMIN_BIND and CUSTOMER_INCOMIN_SAVE; the Javadoc
     * above applies to INCOMIN_BIND only.
     */
    static final String INCOMIN_DETAIL = "customerIncomin/incominDetail";
    /**
     * Same prefix again; it differs from the line above only by the "Record" suffix, so take care
     * when choosing between them.
     */
    static final String INCOMIN_BIND_RECORD = "customerIncomin/incominBindRecord";
    // 选择产品，由订货号定位的一个产品
    static final String GET_CHOOSE_PRODUCT_INFO = "v3/achievement/getProductInfo";

    // 拒绝详情页面的界面的订单删除功能   传递   商家记录id（merchantId）
    static final String MERCCHANT_INCOMING_DELETEORDER = "customerIncominRecord/deleteOrder";

    // 商户信息查询，入网进度查询
    static final String GET_RECORDLIST = "customerIncominRecord/recordList";

    // 查询签约商家的查询label
    static final String CUSTOMER_INCOMIN_PRODUCTTYPE = "customerIncomin/productType";

    // 新开商户提交资料的
    static final String CUSTOMER_INCOMIN_SAVE = "customerIncomin/save";

    // 查询具体被拒绝的时候的原因  查询拒绝原因
    static final String CUSTOMERINCOMINRECORD_REJECTREASON = "customerIncominRecord/rejectReason";

    // 商户转让，查询商户信息，根据机身号
    static final String MERCHANT_TRANSFER = "pos/merchantTransfer/promptDetail";
    //商户转让,点击获取验证码调用接口
    static final String MERCHANTTRANSFER_TOTRANSFER = "pos/merchantTransfer/toTransfer";
    // 根据tab查询转让列表
    static final String MERCHANTTRANSFER_TRANSFERTLOG = "pos/merchantTransfer/transfertLog";
    // 查询商户详情信息
    static final String MERCHANTTRANSFER_TRANSFERTLOGDETAIL = "pos/merchantTransfer/transfertLogDetail";
    // 查询下级商户
    static final String MERCHANTTRANSFER_DIRECTLYUNDER = "pos/merchantTransfer/directlyUnder";

    // 小耀会移机，查询商户信息
    static final String MERCHANT_TRANSFER_FINDPOSAN = "pos/merchantTransfer/findPosSn";

    // 通过授权码查询商户信息
    static final String XIAO_YAO_FIND_SCREEN_LIST = "xiaoYao/findScreenList";

    // 上传营业执照等到pos那边的
    static final String XIAO_YAO_IMG_UPLOAD = "xiaoYao/imgUpload";
    /**
     * Has the same final segment as UPLOAD_IMAGE ("user/datumUpload") but under commons/, so the
     * two reach different server paths.
     */
    static final String COMMONS_DATUMUPLOAD = "commons/datumUpload";
    // 支行省信息查询
    static final String SFT_PROVINCE = "commons/sft/province";
    // 省的市信息的查询
    static final String SFT_CITY = "commons/sft/city";
    // 市的区信息的查询
    static final String SFT_AREA = "commons/sft/area";
    // 支行银行信息的查询
    static final String COMMINS_SFT_BANK_BRANCH = "commons/sft/bankBranch";
    // 一级类目查询
    static final String SFT_ONE_CATEGORY = "commons/sft/oneCategory";
    // 二级类目查询
    static final String SFT_TWO_CATEGORY = "commons/sft/twoCategory";

    // 地区查询
    static final String COMMONS_LKL_FINDREGION = "commons/lkl/findRegion";
    // 银行查询
    static final String COMMONS_LKL_FIND_BANK = "commons/lkl/findBank";
    // 银行地区查询
    static final String COMMONS_LKL_FIND_BANK_REGION = "commons/lkl/findBankRegion";
    // MCC查询
    static final String COMMONS_LKL_FIND_MCC = "commons/lkl/findMcc";

    // 用户在购买POS机的时候，需要拉取素材，用户选中某几张进行生成图片然后发送朋友圈
    static final String GENERATEPOSTER = "material/materialPoster";


    // 获取审核配图的备注
    static final String XIAO_YAO_GET_MATERIAL = "xiaoYao/getMaterial";

    // 用户数据的快速查找  快速选择
    static final String XIAO_YAO_FIND_USER_RESP_LIST = "pos/terminalManagement/findUserRespList";

    // 获取商家入网的省信息
    static final String FY_PROVINCE = "commons/fy/province";
    // 获取商家入网的市信息
    static final String FY_CITY = "commons/fy/city";
    // 获取商家入网的区信息
    static final String FY_AREA = "commons/fy/area";

    // 获取商家入网的父类目
    static final String FY_PARENTCATEGORY = "commons/fy/parentCategory";
    // 获取商家入网的的子类目
    static final String FY_CATEGORY = "commons/fy/category";

    // 获取商家入网的终端类目
    static final String FY_CATEGORYNAME = "commons/fy/categoryName";

    // 获取富友的发卡银行
    static final String FU_PMS_BANK = "commons/fy/pmsBank";


    // 根据商品Id查询海报列表并获取需要分享的商品
    static final String FIND_BY_PRODUCT = "posters/findByProduct";

    // 获取钱包钱包获取钱包二维码支付参数
    static final String FIND_QIAN_BAO_POS = "posters/findQianBaoBPos";


    // 委员会的wyyx
    static final String GET_XYVIP_WYYX = "XYVIP/xyvip/wyyx";
    // 获取所有的产品
    static final String MEMBER_SHOW_IN_FORMATION = "XYVIP/showInformation";

    // 获取购买活动的参数
    static final String MEMBER_PLACE_ONE = "XYVIP/placeOne";

    // 购买套餐之后查询当前的订单的状态
    static final String MEMBER_CHECK_ORDER = "XYVIP/checkOrder";

    // 获取二维码
    static final String MEMBER_POSTERS = "XYVIP/posters";

    // 提交订单
    static final String MEMBER_ORDER = "XYVIP/memberOrder";
    /**
     * Under the XYVIP/ prefix with MEMBER_ORDER, MEMBER_ORDER_DETAIL and the other member entries.
     */
    static final String MEMBER_ORDERPAY = "XYVIP/orderPay";
    // 订单详情
    static final String MEMBER_ORDER_DETAIL = "XYVIP/memberOrderDetail";
    // 列表
    static final String MEMBER_ORDERS_LIST = "XYVIP/ordersList";
    // 取消订单
    static final String MEMBER_CANCEL_ORDER = "XYVIP/cancelOrder";

    // 交换商品的时候  获取积分兑换
    static final String GET_ACCOUNT = "xiaoYao/getAccount";

    // 推手晋升的时候调用的接口
    static final String CREDIT_POINT_TRANSFER = "xiaoYao/creditPointTransfer";

    // 获取生成海报的数据接口
    static final String GETSUCAIKUDETAIL = "material/materialDetail";

    // 获取海报的标题分组的数据
    static final String GETSUCAIKUTITTLEFENZU = "material/materialType";

    // y-福利接口
    static final String GET_MARKLISTIMG = "wonderfulActivityInfo/findPageMarketPolicy";

    // 获取banner的接口
    static final String GET_PAGE_BANNER = "wonderfulActivityInfo/findPageBanner";

    // 增值模块广告线数据
    static final String GET_VALUE_ADDED_AD_WALL_LIST = "valueAdded/adWallList";
    // 增值服务添加列表
    static final String GET_VALUE_ADDED_ADDED_LIST = "valueAdded/addedList";
    // 奖励列表
    static final String GET_BONUS_LIST = "bonus/bonus";
    // 奖励规则
    static final String GET_BONUS_RULE = "bonus/rule";

    // 充值积分数据信息
    static final String GET_BONUS_BONUSDETAIL = "bonus/bonusDetail";

    // 获取cp的积分列表的兑换查询
    static final String GET_POINTACCOUNT_CP_APPLYLIST = "point/cp/applyList";
    // 获取cp的  cp审核
    static final String SET_POINTCP_HANDLEAPPLY = "appHome/pointCp/handleApply";
    /**
     * The doubled slash is part of the value and stays in the resolved path, so removing it would
     * change which path is requested.
     */
    static final String GET_FIND_USER_BY_PHONENO = "performance//findUserByPhoneNo";
    /**
     * Under point/cp/ like GET_POINTACCOUNT_CP_APPLYLIST, while SET_POINTCP_HANDLEAPPLY above uses
     * the appHome/ prefix instead.
     */
    static final String GET_CP_APPLY = "point/cp/apply";
    /**
     * Under the point/ prefix shared with GET_POINT_RULE and GET_POINT_PRODUCT_PRICE, not under
     * point/cp/.
     */
    static final String GET_CP_GOODS = "point/productType";

    // 内部优惠券广告线
    static final String GET_VALUEADDED_SYNCADWALLINFO = "valueAdded/syncAdWallInfo";

    // 获取商品的预取分享内容
    static final String GET_BALUE_ADDED_SHARE_ADDED_POSTERS = "valueAdded/shareAddedPosters";

    // 获取我的收藏列表
    static final String GET_FAVORITE_ALL = "myCollection/findAll";

    // 取消收藏
    static final String DELETE_MY_FAVORITE = "myCollection/unfollow";

    // 获取用户信息
    static final String GET_USER_INFO = "user/userInfo";

    // 获取首页2.0的数据
    static final String GET_HOME_DATA = "appHome/show2Data";

    // 获取首页未读消息数
    static final String GET_UNREAD_MESSAGE = "appNotice/findUnReadCount";

    // 获取贺卡详情页面
    static final String GET_MSG_DETAIL = "appMessage/findAppMessageInfoDetail";

    // 保存友盟用户
    static final String UMENG_SAVA_USER = "umeng/saveUser";

    // 获取订单信息生成接口
    static final String GET_ORDER_INFO_ALIPAY = "alipay/evokeAliPay";

    // 训练营订单支付
    static final String SUBMIT_JK_PAY = "traineCampOrder/joinPay";

    // 快递单号的查询
    static final String DELIVER_EXPRESS_NO_LIST = "mall/v3/deliver/expressNoList";

    // posno_list
    static final String DELIVER_POSNO_LIST = "mall/v3/deliver/posNoList";

}
