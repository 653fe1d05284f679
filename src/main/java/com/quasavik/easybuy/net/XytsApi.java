package com.quasavik.easybuy.net;

import java.io.File;

/**
 * Catalogue of server calls. T is the result type. HttpFactory.getHttpApi binds it to
 * Observable<String>, which presenters pass through XytsResponseFunction. Almost every argument is
 * a String, so the compiler cannot catch two arguments swapped by position.
 */
public interface XytsApi<T> {

    /**
     * Nine String parameters in a fixed order. A caller must pass them in exactly this order.
     */
    T addContract(String bankCode, String bankBranchNo, String bankCityCode, String bankProvinceCode,
                  String bankName, String businessNo, String terminalNo, String terminalSn, String headImg);

    T addExpress(String logistic, String shipper);

    /**
     * Takes the same fields as addressSave, plus a leading addressId that picks the address to
     * change.
     */
    T addressModify(String addressId, String name, String phone, String province, String city, String area,
                    String address, String postCode, String type, String remark, boolean defaultFlag);

    T addressSave(String name, String phone, String province, String city, String area, String address,
                  String postCode, String type, String remark, boolean defaultFlag);

    T alertsList(String page);

    T announcementMarkAsRead(String announcementId);

    T assignment(String userNo, String posNo, String startNo, String endNo, String count, String remark);

    T bankAddNew(String bankCode, String bankName, String defaultCard);

    T bankQueryAllInfo();

    T bankQueryBaseName(String bankCode);

    T bankQueryBranchInfo(String bankCode, String province, String city);

    T cancelOrder(String orderNo);

    T checkAppUpgrade();

    /**
     * The completeUserInfo variants share the first four parameters and differ in what follows.
     * These are recommendCode, recommendCode plus channelSubUserNo, smsKey in place of
     * recommendCode, or recommendCode plus openId.
     */
    T completeUserInfo(String isIdno, String phoneNo, String realName, String smsCode, String recommendCode);

    T completeUserInfoForLogin(String isIdno, String phoneNo, String realName, String smsCode,
                               String recommendCode, String channelSubUserNo);

    T completeUserInfoForNewLogin(String isIdno, String phoneNo, String realName, String smsCode, String smsKey);

    T completeUserInfoForWechat(String isIdno, String phoneNo, String realName, String smsCode,
                                String recommendCode, String openId);

    T contractDetail(String contractId);

    T creditBill(int page, String type, String startDate, String endDate);

    T creditPointTransfer(String phoneNo, String points);

    /**
     * This overload has 28 String parameters ending with rightImage. The next overload adds a 29th
     * parameter, licenseImage, so the argument count alone picks the overload.
     */
    T customerIncominSaveFyOne(String userPhoneNo, String subOrdInfo_SUBTIME, String subOrdInfo_CUSTTYPE,
                               String custNo, String subOrdInfo_CONTACTUSERNAME, String subOrdInfo_MERMCC,
                               String subOrdInfo_CARDNO, String subOrdInfo_USEBASE, String subOrdInfo_VALIDYEARMON,
                               String subOrdInfo_IDNO, String subOrdInfo_EXPDATE, String subOrdInfo_CUSTSEX,
                               String subOrdInfo_NATION, String subOrdInfo_BANK_NAME, String subOrdInfo_BANK_ACCTNO,
                               String subOrdInfo_ADDRESS, String subOrdInfo_CITY_CODE, String subOrdInfo_PROVINCE_CODE,
                               String subOrdInfo_CHECKNAME, String subOrdInfo_CONTPH, String subOrdInfo_COUPONCODE,
                               String subOrdInfo_AREA, String subOrdInfo_SSQ, String subOrdInfo_UNION_CODE,
                               String cardHImageData, String headImg, String leftImage, String rightImage);

    T customerIncominSaveFyOne(String userPhoneNo, String subOrdInfo_SUBTIME, String subOrdInfo_CUSTTYPE,
                               String custNo, String subOrdInfo_CONTACTUSERNAME, String subOrdInfo_MERMCC,
                               String subOrdInfo_CARDNO, String subOrdInfo_USEBASE, String subOrdInfo_VALIDYEARMON,
                               String subOrdInfo_IDNO, String subOrdInfo_EXPDATE, String subOrdInfo_CUSTSEX,
                               String subOrdInfo_NATION, String subOrdInfo_BANK_NAME, String subOrdInfo_BANK_ACCTNO,
                               String subOrdInfo_ADDRESS, String subOrdInfo_CITY_CODE, String subOrdInfo_PROVINCE_CODE,
                               String subOrdInfo_CHECKNAME, String subOrdInfo_CONTPH, String subOrdInfo_COUPONCODE,
                               String subOrdInfo_AREA, String subOrdInfo_SSQ, String subOrdInfo_UNION_CODE,
                               String cardHImageData, String headImg, String leftImage, String rightImage,
                               String licenseImage);

    T customerIncominSaveFyThree(String custNo, String userPhoneNo, String merchantType, String name,
                                 String mccCode, String cardNumber, String useBase, String validYearMonth,
                                 String bankAccount, String openingBank, String cityCode, String unionCode,
                                 String provinceCode, String checkName, String contactNumber,
                                 String cardHImageData, String couponCode);

    /**
     * Here custNo comes before userPhoneNo, which is the reverse of customerIncominSaveFyOne. The
     * remaining fields are also in a different order.
     */
    T customerIncominSaveFyTwo(String custNo, String userPhoneNo, String subOrdInfo_CUSTTYPE,
                               String subOrdInfo_CONTACTUSERNAME, String subOrdInfo_MERMCC, String subOrdInfo_CARDNO,
                               String subOrdInfo_USEBASE, String subOrdInfo_VALIDYEARMON, String subOrdInfo_IDNO,
                               String subOrdInfo_EXPDATE, String subOrdInfo_CUSTSEX, String subOrdInfo_BANK_ACCTNO,
                               String subOrdInfo_ADDRESS, String subOrdInfo_PROVINCE_CODE, String subOrdInfo_CHECKNAME,
                               String subOrdInfo_AREA, String subOrdInfo_SSQ, String subOrdInfo_CONTPH,
                               String ord_TermerInfo_CardHImageData, String subOrdInfo_BANK_NAME,
                               String subOrdInfo_CITY_CODE, String subOrdInfo_NATION, String subOrdInfo_UNION_CODE,
                               String subOrdInfo_COUPONCODE);

    /**
     * The two overloads differ only in arity. This one has 20 parameters ending with userPwd, and
     * the next has 21 ending with headImg and leftImage. Dropping or adding one argument silently
     * selects the other overload.
     */
    T customerIncominSaveOne(String userPhoneNo, String custMana_CustName, String custMana_CardNo,
                             String custMana_CustTele, String custMana_BankName, String custMana_BankAcctName,
                             String custMana_BankAcct, String custMana_BankCardNo, String custMana_UseScope,
                             String custMana_CustManaStat, String custMana_UseBase, String custMana_DateBegin,
                             String custMana_DateEnd, String instIoma_MPosIdNo, String instIoma_Mtids,
                             String instIoma_FxHeadImg, String instIoma_FxLeftImg, String instIoma_FxRightImg,
                             String instIoma_MPosDIst, String userPwd);

    T customerIncominSaveOne(String userPhoneNo, String custMana_CustName, String custMana_CardNo,
                             String custMana_CustTele, String custMana_BankName, String custMana_BankAcctName,
                             String custMana_BankAcct, String custMana_BankCardNo, String custMana_UseScope,
                             String custMana_CustManaStat, String custMana_UseBase, String custMana_DateBegin,
                             String custMana_DateEnd, String instIoma_MPosIdNo, String instIoma_Mtids,
                             String instIoma_FxHeadImg, String instIoma_FxLeftImg, String instIoma_FxRightImg,
                             String instIoma_MPosDIst, String headImg, String leftImage);

    T customerIncominSaveThree(String custName, String cardNo, String custTele, String bankName,
                               String bankAcctName, String bankAcct, String bankCardNo, String useScope,
                               String custManaStat, String useBase, String dateBegin, String dateEnd);

    /**
     * Takes the same twelve leading fields as customerIncominSaveThree, plus mPosIdNo and mTids at
     * the end.
     */
    T customerIncominSaveTwo(String custName, String cardNo, String custTele, String bankName,
                             String bankAcctName, String bankAcct, String bankCardNo, String useScope,
                             String custManaStat, String useBase, String dateBegin, String dateEnd,
                             String mPosIdNo, String mTids);

    /**
     * The only argument that is not a String is the File, which is passed as a File object rather
     * than a path.
     */
    T datumUpload(String flowKey, String type, String userNo, File file);

    T delAppUser(String userNo);

    T deleteMessageNotice(String messageId);

    T deleteMessagePersonal(String messageId);

    T deleteMyFavorite(String favoriteId);

    T evokeAliPay(String orderNo, String amount, String subject, String body);

    T expressNoList(String flowKey);

    T findBankRegion(String region);

    T findScreenList();

    /**
     * customerStatus is an int here, unlike the String status parameters elsewhere.
     */
    T findUserRespList(String customerName, int customerStatus);

    T fyArea(String cityCode);

    T fyCategory(String parentCode);

    T fyCategoryName(String code);

    T fyCity(String provinceCode);

    T fyParentCategory();

    T fyPmsBank(String bankName, String cityCode);

    T fyProvince();

    T getAccessibilityMenu();

    T getAccount();

    /**
     * productId is an int here, while getCommodity and getProductPrice take it as a String.
     */
    T getAddShoppingCar(int productId, int count);

    T getAddressList();

    T getAnnouncementList(int page);

    T getAreaList(String city);

    T getBankBranch(String bankCode, String province, String city);

    /**
     * Zipped with getBankWithdrawDefaultCard in UserWithdrawPresenter, so both must succeed for
     * the screen to load.
     */
    T getBankWithdrawBaseInfo();

    T getBankWithdrawDefaultCard();

    /**
     * Its body is parsed as a list by UserWithdrawBankCardBean.parseAll.
     */
    T getBankWithdrawList();

    T getBillAccDetail(int id);

    T getBillAccList(String startDate, String endDate, String type, String status, String keyword, int page);

    T getBillAccQueryCondition();

    T getBillAccTotal(String startDate, String endDate, String type, String status, String keyword);

    T getBonusDetail(String date, int page);

    T getBonusList();

    T getBonusRule();

    T getCancelOrder(String orderNo);

    T getCityList(String province);

    T getCommodity(String productId);

    T getConsumePoint();

    T getCpApply(String name, String phoneNo, String province, String city, String area, String address,
                 String productId, String remark, int count);

    T getCpApplyList(String startDate, String endDate, String status, String type, int page, String keyword);

    T getCpGoods();

    T getDirectActiveTopData(String userNo);

    T getDirectActiveUserList(String userNo, String date, int page);

    T getDirectTradeTopData(String userNo);

    T getDirectTradeUserList(String userNo, String date, int page);

    T getDirectTradeUserOrderDetail(String userNo, String orderNo, String date);

    T getEarningDetailList(String date, int page);

    T getEarningDetailProductInfo();

    T getEarningGroupMiddleData(String userNo, String date);

    T getEarningGroupTopData(String userNo);

    T getEarningGroupUserList(String userNo, String date, int page);

    T getEarningPersonalBottomMenu(String lastDate, String userNo);

    T getEarningPersonalChartLine(String lastDate, String userNo);

    T getEarningPersonalTopData(String userNo);

    T getExchangeProcess();

    T getFavoriteAll(int page);

    T getFindUserByPhoneNo(String phoneNo);

    T getGenerateposter(String posterId, String content);

    T getGoodsExchange(String goodsId, String count);

    T getGroupActiveTopData(String userNo);

    T getGroupActiveUserList(String userNo, String date, int page);

    T getGroupKpiBottomData(String userNo, String date, int page);

    T getGroupKpiMiddleData(String userNo, String date);

    T getGroupKpiTopData(String userNo);

    T getGroupUserEarningList(String lastDate, String orderNo, String userNo, int page);

    T getGroupUserEarningMiddleData(String lastDate, String orderNo, String userNo);

    T getGroupUserEarningTopData(String lastDate, String orderNo);

    T getGroupUserKpiList(String lastDate, String orderNo, String userNo, int page);

    T getGroupUserKpiMiddleData(String lastDate, String userNo, String kpiCode);

    T getGroupUserKpiTopData(String lastDate, String userNo, String kpiCode);

    T getHomeMsgList();

    T getIncominDetail(int id, String phoneNumber);

    T getIntegralExchangeOrder(String status, int page);

    /**
     * Takes the same amount, card number and payment password order as submitBankWithdraw.
     */
    T getIntegralWithdraw(String amount, String cardNo, String payPwd);

    T getInviteLinkConfig();

    T getInviteSmsContent();

    T getJsonDataSmall(String cityCode);

    T getJsonpDataCity(String provinceCode);

    T getJsonpDataProvince();

    T getKpiUpgradeInfo();

    T getMarkListpolicy();

    T getMaterial();

    T getMemberOrder(String status, int page);

    T getMemberOrderDetail(String orderNo);

    T getMemberOrdersList(String status);

    T getMerchantTransfer(String type);

    T getMerchantTransferDirectlyUnder(String type, int page);

    T getMerchantTransferFindposan(String posPhoneNo);

    T getMerchantTransferToTransfer(String orderNo, String payType, String payNo, String bankCode, String payRemark);

    T getMerchantTransferTransfertLogDetail(String financeNo);

    T getMerchantTransferTransfertlog(String startDate, String endDate, String type, int page);

    T getMessage();

    T getMessageDetail(String messageId);

    T getMessageListOfNotice(int page);

    T getMessageListOfPersonal(int page);

    T getMessageUnreadCount();

    T getNoticeDetail(String noticeId);

    T getOrderList(String status, int page);

    T getPayOrder(String orderNo, String payType);

    T getPlaceOne(String realName, String idNo, String mobile, String posAddress);

    /**
     * agree is a boolean, while most flags in this interface are Strings.
     */
    T getPointCpHandleApply(String applyId, boolean agree, String remark);

    T getPointExchangeMenuList();

    T getPointRule();

    T getPointWithdrawStatus();

    T getPosNoList(String orderNo);

    T getPosters();

    T getPreSubmitOrder();

    T getProductGroup();

    T getProductPrice(String productId);

    T getProductSettingsList();

    T getProductType();

    T getProvinceList();

    T getPtSucaiTitle(int page, String type);

    T getPtSucaiVideoTitle(String type, int page);

    /**
     * The prices here are doubles, whereas amounts elsewhere are passed as Strings.
     */
    T getPurchaseSubmit(double price, double incomePrice, double merchantPrice, int count, boolean isPresent,
                        String productId, String url);

    T getPusherDetailForUser(String userNo, String date);

    T getPusherDetailList(String userNo, int page, String startDate, String endDate);

    T getQBBanner(String type);

    T getQueryCondition();

    T getQueryConditionList(String startTime, String endTime, String status, String phoneNumber,
                            String flowKey, int page);

    T getRecordList(String startDate, String endDate, int page);

    T getSSBanner(String type);

    T getSecondaryMenu(String menuId);

    T getShoppingCarList();

    T getShoppingGoodsList();

    T getShoppingMachuneList(int page);

    T getShoppingOrderDetail(String orderNo);

    T getShowInformation();

    T getSmsCodeOfCompleteId(String phoneNo);

    T getSmsCodeOfCompleteInfo(String phoneNo);

    T getSmsCodeOfCompletePass(String phoneNo);

    T getSmsCodeOfUserLogin(String phoneNo);

    T getSucaiDetail(String id, int page);

    T getSucaiTitle(int page);

    T getTabEarningBottomData();

    T getTabEarningTopData(String userNo);

    T getTabHomeBanner();

    T getTabHomeBaseInfo();

    T getTabHomeData();

    T getTabHomeMenu();

    T getTabHomeNewBanner();

    T getTabHomeNewMenu();

    T getTabHomeNews();

    /**
     * season is a boolean. getTabInviteListNew uses a date range instead.
     */
    T getTabInviteList(int page, boolean season);

    T getTabInviteListNew(int page, String startDate, String endDate);

    T getTabKpiBottomData(String userNo);

    T getTabKpiConfigBottom();

    T getTabKpiProductInfo();

    T getTabKpiThirdChartLineData(String userNo, String startDate, String endDate);

    T getTabKpiThirdTopPageData(String userNo);

    T getTabKpiThirdTopProductList();

    T getTabKpiTopData();

    T getTabKpiTopList();

    /**
     * XytsSettingPresenter.requestUserInfo reads this, and its body is parsed with
     * UserInfoBean.parse.
     */
    T getTabMeInfo();

    T getTabMeMenu();

    T getUmengSavaUser(String deviceToken);

    T getUnreadMessage();

    T getUserIdEntifyReaInfo(String userName);

    T getUserInfo();

    T getUserPerfectReaInfo(String name, String isidno, String mobile, String bankName, String bankAccount,
                            String licenseOCRData, String faceingidnoOCRData);

    T getUserUploadRealimage(String userName, File image);

    T getValueAddedAdWallList(int page, String type);

    T getValueAddedAddedList();

    T getValueAddedShareAddedPosters(String posterId);

    T getWYYX(String type);

    T getWeChatToken(String code);

    T getWeChatUserInfo(String openId);

    T getvalueAddedSyncAdWallInfo(String adId);

    T incominBind(String flowKey, String ids);

    T incominBindRecord(String orderNo);

    T lklFindBank(String bankCode, String bankName);

    T lklFindMcc(String mccCode, String mccMessage);

    T lklFindRegion(String parentCode);

    T logingOut(String userName);

    T markAllReadMessageNotice();

    T markAllReadMessagePersonal();

    T markReadMessageNotice(String messageId);

    T markReadMessagePersonal(String messageId);

    T merchantDelete(String orderNo);

    T modifyNickName(String nickname);

    T oneCategory();

    T orderList(int page);

    T payOrder(String orderNo, String payType, String amount);

    T performanceRule();

    T pointsDetails(int page, String type, String startDate, String endDate);

    T queryIsInviteDataEmpty(String startDate);

    T rejectReason(String orderNo);

    /**
     * 28 String parameters in a fixed order. Argument position is the only thing that ties each
     * value to its field.
     */
    T saveLklMerchant(String bizName, String nickBizName, String mchType, String mchStatus, String leRegDate,
                      String agentID, String bizAddrProvince, String bizAddrCity, String bizAddrArea,
                      String legalName, String idType, String idNo, String idPeriodBegEnd, String corpType,
                      String categoryCode4, String mccCode, String mobile, String smsCode, String bankName,
                      String bankCode, String bankAcctType, String bankAcctName, String bankAcctNo,
                      String bankAcctNoAttr, String bankBranchNo, String bankProvinceCode, String bankCityCode,
                      String bizContractNo);

    T saveLklMerchantThree(String bankCardFront, String bankCardBack, String idCardFront, String idCardBack,
                           String idCardHand, String bizLicenseImgUrl, String bizCardImgUrl, String doorHeadImg,
                           String doorInImg, String cashDeskImg, String checkstandImg, String agreementImg,
                           String accountLicenseImg, String otherImg1, String otherImg2, String otherImg3,
                           String remark);

    T saveLklMerchantTwo(String bizContractFlag, String frontImgNo, String doorHeadImgNo, String doorTailImgNo,
                         String doorInImgNo, String cashDeskImgNo, String checkstandImgNo, String usageTag,
                         String bizContractImgUrl, String posExtraType, String bizExtInfo,
                         String bankCardFrontImgNo, String bankCardBackImgNo, String idCardFrontImgNo,
                         String idCardBackImgNo, String idCardHandImgNo, String bizLicenseImgNo, String termNo);

    T sendJPushId(String registrationId);

    /**
     * Takes the same fields as addressModify, plus a trailing status.
     */
    T setAddressDeltel(String addressId, String name, String phone, String province, String city, String area,
                       String address, String postCode, String type, String remark, boolean defaultFlag,
                       String status);

    /**
     * page is a String here and in alertsList and shoppingAlerts, while other list calls take an
     * int page.
     */
    T setCanCelOrder(String page);

    T setCheckOrder(String orderNo);

    T setOrderPay(String orderNo);

    T setProductListStatus(String productId, String status);

    T setRefisterUser(String userName, String userPhoneNo, String userPass, String userSms);

    T setUpdatePassword(String password, String userPhoneNo);

    T setUserLoginPassweod(String userPhoneNo, String password, String confirmPassword, String smsCode);

    T sftArea(String cityId);

    T sftCity(String provinceId);

    T sftProvince();

    /**
     * The parameter names are kept exactly as they are. Values must be passed in this 29-parameter
     * order.
     */
    T sftThisMerchant(String merName, String payName, String merAgrType, String bindingTiedCardIdType,
                      String bindingTiedCardPhoneNo, String bindingTiedCardCardNo, String bangdingTiedCardSmsCode,
                      String duahurenphone, String duanhurenRegName, String duahurenCardType, String duahurenidNo,
                      String lowRate, String cardholder, String bankCode, String idfoGendar, String interbankCode,
                      String idFoIncept, String idFoNation, String idFoIdate, String idfoIVald, String idFolenot,
                      String idFoIaudr, String contactPhone, String idfoLegalP, String creditCardNo,
                      String merCode, String idFoRegAdr, String bankCardNo, String smsCode);

    T sftThisMerchantThree(String licenseFrontPhoto, String billPhoto, String agreementPhoto, String licensePhoto,
                           String shopPhoto2, String shopPhoto3, String accountPhoto, String otherPhoto1,
                           String otherPhoto2, String otherPhoto3);

    T sftThisMerchantTwo(String provinceId, String cityId, String areaId, String shopAddr, String shopPhoto1,
                         String bankInfoFrontIdPhoto, String bankInfoBackIdPhoto, String idFrontPhoto,
                         String idBackPhoto, String handIdPhoto, String creditCardFrontPhoto,
                         String creditCardBackPhoto, String shopPhoto2, String shopPhoto3,
                         String bankCardFrontPhoto, String bankCardBackPhoto, String licensePhoto,
                         String agreementPhoto);

    T shoppingAlerts(String page);

    /**
     * Called by UserWithdrawPresenter.requestSubmitBankWithdraw, and its body is parsed with
     * UserWithdrawResultBean.parse.
     */
    T submitBankWithdraw(String withdrawAmount, String cardNo, String payPwd);

    T submitJoinPay(String orderNo, String amount, String payType);

    T submitOrder(String addressId, String productInfo, String remark);

    T tabHomeMarkMessage(String messageId, String type);

    T twoCatrgory(String parentId);

    T uploadImgOfHead(File image);

    T uploadImgOfWeChatQrCode(File image);

    T userCancelAccount(String userName);

    /**
     * XytsSettingPresenter passes SPConfig.DEVICE_TOKEN as the first argument and the notice
     * switch value as the second.
     */
    T userChanger(String deviceToken, String userIsNotice);

    T userLogin(String userPhoneNo, String userPass, String systemTag);

    T userWeChatLogin(String code);

    T wakeupUserByWeChat(String code);

    T xiaoYaoImgUpload(String flowKey, File file);

    T xiaoYaoreJectReason(String incominNo);
}
