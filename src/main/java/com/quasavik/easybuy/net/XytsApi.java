/*
 * Declares the server requests the app can make, one method per request. Parameters are the
 * request inputs, and the return type T is left to the implementation. HttpFactory.getHttpApi
 * exposes it as XytsApi<Observable<String>>, and the presenters shown map each call through
 * XytsResponseFunction before parsing the String into a bean. Methods keep no shared state; any
 * order between calls lives in the callers. Many methods take long runs of String parameters, so
 * swapped arguments still compile and only the declared order keeps values in their fields.
 */
package com.quasavik.easybuy.net;

import java.io.File;

public interface XytsApi<T> {

    /**
     * The five image arguments are Strings, not File objects. Only datumUpload,
     * getUserUploadRealimage, uploadImgOfHead, uploadImgOfWeChatQrCode and xiaoYaoImgUpload take a
     * File.
     */
    T addContract(String flowNo, String custName, String custPhone, String custIdNum,
                  String custInfoImage, String contractImage, String entrustImage, String noticeImage, String idCardImage);

    /**
     * addExpress takes a flowNo and an expressNo. expressNoList instead takes an orderNo, and
     * getPosNoList takes an expressNo.
     */
    T addExpress(String flowNo, String expressNo);

    /**
     * addressModify is addressSave's ten parameters with addressId in front. setAddressDeltel adds
     * a trailing status String to addressModify's list. isDefault is the only non-String parameter
     * in all three.
     */
    T addressModify(String addressId, String receivePerson, String phoneNo, String province, String provinceCode, String city,
                    String cityCode, String area, String areaCode, String addressDetail, boolean isDefault);

    T addressSave(String receivePerson, String phoneNo, String province, String provinceCode, String city, String cityCode,
                  String area, String areaCode, String addressDetail, boolean isDefault);

    T alertsList(String params);

    T announcementMarkAsRead(String ids);

    /**
     * Every value here, including level, reduceIntegral and expiredTime, is a String, so any
     * number or date format is the caller's to supply.
     */
    T assignment(String levelUserPhone, String levelUserName, String levelUserNo, String level, String reduceIntegral, String expiredTime);

    T bankAddNew(String bankAccountNo, String bankCode, String bankName);

    T bankQueryAllInfo();

    T bankQueryBaseName(String cardNo);

    /**
     * bankQueryBranchInfo filters by bankName plus bankCode and areaCode. getBankBranch takes
     * bankName with province and city names instead of codes.
     */
    T bankQueryBranchInfo(String bankName, String bankCode, String areaCode);

    T cancelOrder(String flowNo);

    T checkAppUpgrade();

    /**
     * The completeUserInfo variants end with the same four parameters and differ in what leads:
     * openId, openId plus userNo, or userNo.
     */
    T completeUserInfo(String openId, String phoneNo, String checkCode, String realName, String idCard);

    T completeUserInfoForLogin(String openId, String userNo, String phoneNo, String checkCode,
                               String realName, String idCard);

    T completeUserInfoForNewLogin(String userNo, String phoneNo, String checkCode, String realName, String idCard);

    T completeUserInfoForWechat(String openId, String userNo, String phoneNo, String checkCode,
                                String realName, String idCard);

    T contractDetail(String flowNo);

    /**
     * creditBill and pointsDetails put the page number first, while most paged methods here put
     * page or pageNo last. Their startTime and endTime are plain Strings.
     */
    T creditBill(int pageNo, String type, String startTime, String endTime);

    /**
     * The amount travels as a String. The receiver is named only by acceptUserNo, while assignment
     * names the other user by phone, name and number.
     */
    T creditPointTransfer(String acceptUserNo, String pointAmount);

    /**
     * This overload has 28 String parameters. The next overload adds flowNo as a 29th, in second
     * place, so the argument count alone picks the overload.
     */
    T customerIncominSaveFyOne(String productCode, String submitFlag, String subjectType,
                               String licenseNo, String licenseExpireDt, String idDocName,
                               String idDocNumber, String docPeriodBegin, String docPeriodEnd,
                               String loginAccount, String idDocAddress, String licensePeriodBegin,
                               String licRegisAddr, String mchntName, String mchntShortname,
                               String merchantName, String contactName, String contactPhone,
                               String contactIdDocNumber, String contactEmail, String storeAddress,
                               String contactMobile, String mccName, String mcc,
                               String cityName, String cityCd, String countyCd, String countyName);

    T customerIncominSaveFyOne(String productCode, String flowNo, String submitFlag,
                               String subjectType, String licenseNo, String licenseExpireDt,
                               String idDocName, String idDocNumber, String docPeriodBegin,
                               String docPeriodEnd, String loginAccount, String idDocAddress,
                               String licensePeriodBegin, String licRegisAddr, String mchntName,
                               String mchntShortname, String merchantName, String contactName,
                               String contactPhone, String contactIdDocNumber, String contactEmail,
                               String storeAddress, String contactMobile, String mccName,
                               String mcc, String cityName, String cityCd, String countyCd,
                               String countyName);

    /**
     * customerIncominSaveFyThree and customerIncominSaveThree open with flowNo and then
     * productCode. This is the reverse of the productCode-first order of the FyOne and One
     * overloads.
     */
    T customerIncominSaveFyThree(String flowNo, String productCode, String submitFlag, String idDocCopy,
                                 String idDocNational, String licenseCopy, String storeEntrancePic, String indoorPic,
                                 String accountPic, String bankCopy, String handDocImg, String proveLetter,
                                 String unincorporateIdPic, String privateIdDocCopy, String privateIdDocNational,
                                 String organizePic, String taxRegisterPic);

    /**
     * The third parameter, unusedValue, still holds a position between productCode and
     * bankAccountType. Leaving it out shifts every later bank field by one place.
     */
    T customerIncominSaveFyTwo(String flowNo, String productCode, String unusedValue,
                               String bankAccountType, String bankName, String bankType,
                               String bankBranchName, String interBankNo, String interBankName,
                               String acntArtifFlag, String accountName, String bankAccount,
                               String settleTp, String idDocName, String acntCertifTp,
                               String acntCertifId, String acntCertifExpireDt, String hasReserveAcnt,
                               String reserveAcntNo, String reserveAcntNm,
                               String reserveInterBankNo, String reserveIssBankNm, String reserveBankType,
                               String reserveBankTypeName);

    /**
     * The two overloads differ only in arity. This one has 20 parameters, and the next has 21 with
     * flowNo in second place. Dropping or adding one argument silently selects the other overload.
     */
    T customerIncominSaveOne(String productCode, String submitFlag, String posSn,
                             String subjectType, String loginAccount, String mccName,
                             String mcc, String contactName, String contactPhone,
                             String contactEmail, String contactIdDocNumber, String idDocName,
                             String idDocNumber, String idDocAddress, String docPeriodBegin,
                             String docPeriodEnd, String merchantName, String licenseNumber,
                             String licensePeriodBegin, String licensePeriodEnd);

    T customerIncominSaveOne(String productCode, String flowNo, String submitFlag,
                             String posSn, String subjectType, String loginAccount,
                             String mccName, String mcc, String contactName,
                             String contactPhone, String contactEmail, String contactIdDocNumber,
                             String idDocName, String idDocNumber, String idDocAddress,
                             String docPeriodBegin, String docPeriodEnd, String merchantName,
                             String licenseNumber, String licensePeriodBegin, String licensePeriodEnd);

    T customerIncominSaveThree(String flowNo, String productCode, String submitFlag, String idDocCopy,
                               String idDocNational, String storeEntrancePic, String frontDeskPic, String indoorPic,
                               String handDocImg, String licenseCopy, String accountPic, String bankAccountPic);

    /**
     * The store's cityCd and cityName come early in the list, and the bank's bankCityId and
     * bankCityName come near the end. Both pairs are Strings, so mixing them up compiles.
     */
    T customerIncominSaveTwo(String flowNo, String productCode, String submitFlag, String storeName,
                             String cityCd, String cityName, String storeAddress, String bankAccountType,
                             String accountName, String bankAccount, String bankName, String bankCityId,
                             String bankCityName, String bankBranchName);

    /**
     * uploadType is a String placed after productCode and flowNo. getUserUploadRealimage puts its
     * uploadType directly before the File.
     */
    T datumUpload(String productCode, String flowNo, String uploadType, File file);

    /**
     * delAppUser takes only a check code, while userCancelAccount takes only a phone number.
     */
    T delAppUser(String checkCode);

    T deleteMessageNotice(String noticeId);

    T deleteMessagePersonal(String messageId);

    /**
     * The ids arrive as one String, as in announcementMarkAsRead and the markRead methods, so
     * combining several ids into it is the caller's job.
     */
    T deleteMyFavorite(String tsCaseIds);

    /**
     * The order is businessCode, outTradeNo, subject, body. subject and body are adjacent Strings,
     * so swapping them compiles silently.
     */
    T evokeAliPay(String businessCode, String outTradeNo, String subject, String body);

    T expressNoList(String orderNo);

    /**
     * findBankRegion, lklFindRegion, lklFindBank and lklFindMcc each take a code String.
     * lklFindBank adds a bankName after it, and lklFindMcc adds a businessScene.
     */
    T findBankRegion(String code);

    T findScreenList();

    T findUserRespList(String userQuery, int page);

    /**
     * The fy region lookups chain by parameter: fyProvince takes nothing, fyCity takes a
     * provinceCode and fyArea takes a cityCode. sftProvince, sftCity and sftArea have the same
     * shape.
     */
    T fyArea(String cityCode);

    /**
     * The category lookups form a similar chain: fyParentCategory takes nothing, fyCategory takes
     * a parentCategory and fyCategoryName takes a category.
     */
    T fyCategory(String parentCategory);

    T fyCategoryName(String category);

    T fyCity(String provinceCode);

    T fyParentCategory();

    T fyPmsBank(String categoryCode, String bankName);

    T fyProvince();

    T getAccessibilityMenu();

    T getAccount();

    /**
     * id is an int here, while getCommodity and getProductPrice take a String productCode.
     */
    T getAddShoppingCar(int id, int count);

    T getAddressList();

    T getAnnouncementList(int page);

    T getAreaList(String cityId);

    T getBankBranch(String bankName, String provinceName, String cityName);

    /**
     * getBankWithdrawBaseInfo and getBankWithdrawDefaultCard take no arguments.
     * UserWithdrawPresenter requests them together and zips the two replies into one
     * UserWithDrawInfoBean.
     */
    T getBankWithdrawBaseInfo();

    T getBankWithdrawDefaultCard();

    /**
     * UserWithdrawPresenter parses this reply with UserWithdrawBankCardBean.parseAll to fill its
     * card list.
     */
    T getBankWithdrawList();

    T getBillAccDetail(int id);

    /**
     * getBillAccList takes getBillAccTotal's five filters plus a trailing int pageNo, and
     * getQueryConditionList has the same six-parameter shape. date and dateTo bound the range as
     * Strings.
     */
    T getBillAccList(String date, String dateTo, String productType, String accType, String operatorType, int pageNo);

    T getBillAccQueryCondition();

    T getBillAccTotal(String date, String dateTo, String productType, String accType, String operatorType);

    T getBonusDetail(String type, int pageNo);

    T getBonusList();

    T getBonusRule();

    T getCancelOrder(String orderNo);

    T getCityList(String providerId);

    T getCommodity(String productCode);

    T getConsumePoint();

    /**
     * Goods fields and amounts are Strings, but addressId is an int in last place, just as
     * getPurchaseSubmit takes an int addressId.
     */
    T getCpApply(String goodsId, String goodsName, String goodsCount, String goodsPrice, String pointAmount, String receiveUserPhone,
                 String receiveUserName, String receiveType, int addressId);

    /**
     * pageNo sits fifth here, not last, with handleStatus after it.
     */
    T getCpApplyList(String type, String userQuery, String startTime, String endTime, int pageNo, String handleStatus);

    T getCpGoods();

    T getDirectActiveTopData(String productCode);

    T getDirectActiveUserList(String productCode, String month, int page);

    T getDirectTradeTopData(String productCode);

    T getDirectTradeUserList(String productCode, String month, int page);

    T getDirectTradeUserOrderDetail(String productCode, String month, String customerNo);

    T getEarningDetailList(String productCode, int page);

    T getEarningDetailProductInfo();

    T getEarningGroupMiddleData(String productCode, String month);

    T getEarningGroupTopData(String productCode);

    T getEarningGroupUserList(String productCode, String month, int page);

    T getEarningPersonalBottomMenu(String productCode, String month);

    T getEarningPersonalChartLine(String productCode, String month);

    T getEarningPersonalTopData(String productCode);

    T getExchangeProcess();

    T getFavoriteAll(int page);

    T getFindUserByPhoneNo(String phoneNo);

    T getGenerateposter(String materialNo, String codeStatus);

    /**
     * groupProductCode comes before productCode. Both are Strings, so their order is not checked
     * by the compiler.
     */
    T getGoodsExchange(String groupProductCode, String productCode);

    T getGroupActiveTopData(String productCode);

    T getGroupActiveUserList(String productCode, String month, int page);

    /**
     * The group and earning list methods take productCode, month and page in that order. The
     * getGroupUser variants add countUserNo in front.
     */
    T getGroupKpiBottomData(String productCode, String month, int page);

    T getGroupKpiMiddleData(String productCode, String month);

    T getGroupKpiTopData(String productCode);

    T getGroupUserEarningList(String countUserNo, String productCode, String month, int page);

    T getGroupUserEarningMiddleData(String countUserNo, String productCode, String month);

    T getGroupUserEarningTopData(String countUserNo, String productCode);

    T getGroupUserKpiList(String countUserNo, String productCode, String month, int page);

    T getGroupUserKpiMiddleData(String countUserNo, String productCode, String month);

    /**
     * This top-data call takes a month, while getGroupUserEarningTopData takes only countUserNo
     * and productCode.
     */
    T getGroupUserKpiTopData(String countUserNo, String productCode, String month);

    T getHomeMsgList();

    /**
     * part is an int here, whereas saveLklMerchantThree and sftThisMerchant take part as a String.
     */
    T getIncominDetail(int part, String flowNo);

    T getIntegralExchangeOrder(String bankName, int pageNo);

    /**
     * Takes the same amount, card number and deposit tax order as submitBankWithdraw.
     */
    T getIntegralWithdraw(String amount, String cardNo, String depositTax);

    T getInviteLinkConfig();

    T getInviteSmsContent();

    T getJsonDataSmall(String id);

    T getJsonpDataCity(String id);

    T getJsonpDataProvince();

    T getKpiUpgradeInfo();

    T getMarkListpolicy();

    T getMaterial();

    T getMemberOrder(String payStatus, int page);

    T getMemberOrderDetail(String orderNo);

    T getMemberOrdersList(String detailId);

    T getMerchantTransfer(String version);

    T getMerchantTransferDirectlyUnder(String userQuery, int page);

    T getMerchantTransferFindposan(String posSn);

    /**
     * All five values are Strings, with acceptUser last and posSn first.
     */
    T getMerchantTransferToTransfer(String posSn, String customerNo, String customerName, String customerPhone, String acceptUser);

    T getMerchantTransferTransfertLogDetail(String id);

    T getMerchantTransferTransfertlog(String posSn, String startTime, String endTime, int page);

    T getMessage();

    T getMessageDetail(String messageId);

    T getMessageListOfNotice(int page);

    T getMessageListOfPersonal(int page);

    T getMessageUnreadCount();

    T getNoticeDetail(String noticeId);

    T getOrderList(String orderStatus, int page);

    /**
     * getPayOrder takes orderNo then payType. payOrder takes payType first, then flowNo and
     * amount, and submitJoinPay takes orderNo, payType, payAmount.
     */
    T getPayOrder(String orderNo, String payType);

    T getPlaceOne(String detailId, String vipId, String phone, String account);

    /**
     * result is a boolean, while most flags in this interface are Strings.
     */
    T getPointCpHandleApply(String flowNo, boolean result, String rejectMsg);

    T getPointExchangeMenuList();

    T getPointRule();

    T getPointWithdrawStatus();

    T getPosNoList(String expressNo);

    T getPosters();

    T getPreSubmitOrder();

    T getProductGroup();

    T getProductPrice(String productCode);

    T getProductSettingsList();

    T getProductType();

    T getProvinceList();

    /**
     * getPtSucaiTitle takes an int typeGrade and a typeParent String, while getSucaiTitle takes
     * only the int.
     */
    T getPtSucaiTitle(int typeGrade, String typeParent);

    T getPtSucaiVideoTitle(String typeCode, int pageNo);

    /**
     * The three amounts are doubles in the order payAmount, amount, expressFee. Swapping two of
     * them compiles silently. goodsArr is a single String, so the caller serializes the goods list
     * into it.
     */
    T getPurchaseSubmit(double payAmount, double amount, double expressFee, int addressId, boolean fromShoppingCar,
                        String goodsArr, String urgentExpress);

    T getPusherDetailForUser(String type, String countUserNo);

    T getPusherDetailList(String type, int page, String phoneNo, String name);

    T getQBBanner(String version);

    T getQueryCondition();

    T getQueryConditionList(String date, String dateTo, String productType, String accType,
                            String operatorType, int pageNo);

    T getRecordList(String handleStatus, String productCode, int pageNo);

    T getSSBanner(String version);

    T getSecondaryMenu(String firstLevelGroupCode);

    T getShoppingCarList();

    T getShoppingGoodsList();

    T getShoppingMachuneList(int productId);

    T getShoppingOrderDetail(String orderNo);

    T getShowInformation();

    /**
     * Each getSmsCodeOf method takes only a phone number. Methods such as completeUserInfo,
     * setRefisterUser, setUserLoginPassweod and delAppUser take a separate checkCode or code
     * argument.
     */
    T getSmsCodeOfCompleteId(String phoneNo);

    T getSmsCodeOfCompleteInfo(String phoneNo);

    T getSmsCodeOfCompletePass(String phoneNo);

    T getSmsCodeOfUserLogin(String phoneNo);

    T getSucaiDetail(String typeCode, int pageNo);

    T getSucaiTitle(int typeGrade);

    T getTabEarningBottomData();

    T getTabEarningTopData(String productCode);

    T getTabHomeBanner();

    T getTabHomeBaseInfo();

    T getTabHomeData();

    T getTabHomeMenu();

    T getTabHomeNewBanner();

    T getTabHomeNewMenu();

    T getTabHomeNews();

    /**
     * isFans is a boolean. getTabInviteListNew takes isPerfectInfo and userName instead.
     */
    T getTabInviteList(int page, boolean isFans);

    T getTabInviteListNew(int page, String isPerfectInfo, String userName);

    T getTabKpiBottomData(String productCode);

    T getTabKpiConfigBottom();

    T getTabKpiProductInfo();

    T getTabKpiThirdChartLineData(String productCode, String type, String time);

    T getTabKpiThirdTopPageData(String productCode);

    T getTabKpiThirdTopProductList();

    T getTabKpiTopData();

    T getTabKpiTopList();

    T getTabMeInfo();

    T getTabMeMenu();

    /**
     * getUmengSavaUser, logingOut and userChanger each take a deviceToken String, and sendJPushId
     * takes a pushId. XytsSettingPresenter passes SPConfig.DEVICE_TOKEN to userChanger.
     */
    T getUmengSavaUser(String deviceToken);

    T getUnreadMessage();

    T getUserIdEntifyReaInfo(String imagePath);

    T getUserInfo();

    /**
     * All seven values are Strings, with imageFace before imageBack and checkCode last.
     */
    T getUserPerfectReaInfo(String imageFace, String imageBack, String realName, String identityNo, String bankNo,
                            String phoneNo, String checkCode);

    T getUserUploadRealimage(String uploadType, File file);

    /**
     * page comes first here and taskName second, unlike most paged methods in this interface.
     */
    T getValueAddedAdWallList(int page, String taskName);

    T getValueAddedAddedList();

    T getValueAddedShareAddedPosters(String productCode);

    T getWYYX(String phone);

    /**
     * getWeChatToken and getWeChatUserInfo each take one whole url String rather than separate
     * fields.
     */
    T getWeChatToken(String url);

    T getWeChatUserInfo(String url);

    T getvalueAddedSyncAdWallInfo(String imei);

    T incominBind(String flowNo, String posSn);

    T incominBindRecord(String flowNo);

    T lklFindBank(String code, String bankName);

    T lklFindMcc(String code, String businessScene);

    T lklFindRegion(String code);

    T logingOut(String deviceToken);

    T markAllReadMessageNotice();

    T markAllReadMessagePersonal();

    T markReadMessageNotice(String ids);

    T markReadMessagePersonal(String ids);

    T merchantDelete(String flowNo);

    T modifyNickName(String nickName);

    /**
     * oneCategory takes nothing, and twoCatrgory takes a oneCategory value.
     */
    T oneCategory();

    T orderList(int page);

    T payOrder(String payType, String flowNo, String amount);

    T performanceRule();

    T pointsDetails(int pageNo, String startTime, String endTime, String operateType);

    T queryIsInviteDataEmpty(String type);

    T rejectReason(String flowNo);

    /**
     * All 28 parameters are Strings, opening with flowNo and productCode. mcc comes before mccName
     * here, while customerIncominSaveOne, customerIncominSaveFyOne and sftThisMerchant put mccName
     * first.
     */
    T saveLklMerchant(String flowNo, String productCode, String industryType, String industryName, String contactEmail,
                      String subjectType, String mchntName, String mchntShortname, String mcc,
                      String mccName, String licenseProvinceCode, String licenseProvinceName, String cityCd, String cityName,
                      String countyCd, String countyName, String storeAddress, String licenseScope, String idDocName,
                      String idDocNumber, String docPeriodBegin, String docPeriodEnd, String contactPhone,
                      String contactName, String merchantName, String licenseNumber, String licensePeriodBegin,
                      String licensePeriodEnd);

    /**
     * saveLklMerchantThree and sftThisMerchant open with productCode, part, submitFlag, flowNo.
     * saveLklMerchantTwo and sftThisMerchantThree open with flowNo, productCode.
     */
    T saveLklMerchantThree(String productCode, String part, String submitFlag, String flowNo,
                           String idDocCopy, String idDocNational, String privateIdDocCopy, String privateIdDocNational,
                           String bankCopy, String proveLetter, String licenseCopy, String storeEntrancePic,
                           String frontDeskPic, String indoorPic, String accountPic, String organizePic,
                           String bankAccountPic);

    /**
     * bankProvinceName comes before bankProvinceCode, and bankCityName before bankCityId. The
     * acntCertifStartDt and acntCertifExpireDt dates are Strings.
     */
    T saveLklMerchantTwo(String flowNo, String productCode, String bankAccountType, String acntArtifFlag,
                         String accountName, String bankName, String bankProvinceName, String bankProvinceCode,
                         String bankCityName, String bankCityId, String bankAccount,
                         String interBankNo, String bankType, String acntCertifId,
                         String acntCertifStartDt, String acntCertifExpireDt, String settleTp, String tickName);

    T sendJPushId(String pushId);

    T setAddressDeltel(String addressId, String receivePerson, String phoneNo, String province, String provinceCode, String city,
                       String cityCode, String area, String areaCode, String addressDetail, boolean isDefault,
                       String status);

    T setCanCelOrder(String orderNo);

    T setCheckOrder(String phone);

    T setOrderPay(String orderNo);

    T setProductListStatus(String productCode, String status);

    /**
     * parentUserNo comes first and checkCode last, with password placed before phoneNo.
     */
    T setRefisterUser(String parentUserNo, String password, String phoneNo, String checkCode);

    T setUpdatePassword(String password, String passwordRepeat);

    /**
     * Like setUpdatePassword, this takes password followed by passwordRepeat, after the phone and
     * code.
     */
    T setUserLoginPassweod(String phone, String code, String password, String passwordRepeat);

    T sftArea(String cityCode);

    T sftCity(String provinceCode);

    T sftProvince();

    /**
     * Values must be passed in this 29-parameter order.
     */
    T sftThisMerchant(String productCode, String part, String submitFlag, String flowNo,
                      String subjectType, String mchntName, String mchntShortname,
                      String industryType, String industryName, String posSn, String bankAccountType,
                      String mccName, String mcc, String contactName, String contactPhone, String contactEmail,
                      String idDocName, String idDocNumber, String docPeriodBegin, String docPeriodEnd, String businessLicenseType,
                      String businessLicenseName, String licenseNumber, String licenseScope, String licenseProvinceName,
                      String licenseCityName, String licRegisAddr, String licensePeriodBegin, String licensePeriodEnd);

    /**
     * It opens with flowNo, productCode, submitFlag and takes no part argument, unlike
     * sftThisMerchant.
     */
    T sftThisMerchantThree(String flowNo, String productCode, String submitFlag, String idDocCopy,
                           String idDocNational, String storeEntrancePic, String frontDeskPic, String indoorPic,
                           String licenseCopy, String accountPic);

    /**
     * The wechat and alipay categories each come as a code followed by its name. cityName and
     * countyName come later without matching codes.
     */
    T sftThisMerchantTwo(String flowNo, String productCode, String submitFlag, String storeName, String wechatCategoryCode,
                         String wechatCategoryName, String alipayCategoryCode, String alipayCategoryName,
                         String cityName, String countyName, String storeAddress,
                         String tickName, String bankAccount, String accountName,
                         String bankName, String bankCityId, String bankCityName,
                         String bankBranchName);

    T shoppingAlerts(String productCode);

    /**
     * UserWithdrawPresenter calls this with its payPwd in the depositTax position.
     * getIntegralWithdraw has the same three-String shape.
     */
    T submitBankWithdraw(String amount, String cardNo, String depositTax);

    T submitJoinPay(String orderNo, String payType, String payAmount);

    /**
     * goodId, goodCount and amount are all Strings here, unlike getPurchaseSubmit's doubles.
     */
    T submitOrder(String goodId, String goodCount, String amount);

    T tabHomeMarkMessage(String type, String id);

    T twoCatrgory(String oneCategory);

    T uploadImgOfHead(File file);

    T uploadImgOfWeChatQrCode(File file);

    T userCancelAccount(String phoneNo);

    T userChanger(String deviceToken, String type);

    /**
     * userLogin takes userName, password and code. userWeChatLogin takes only a code, and
     * wakeupUserByWeChat takes a userNo.
     */
    T userLogin(String userName, String password, String code);

    T userWeChatLogin(String code);

    T wakeupUserByWeChat(String userNo);

    /**
     * xiaoYaoImgUpload pairs a flowNo with a File. xiaoYaoreJectReason and rejectReason each take
     * just a flowNo.
     */
    T xiaoYaoImgUpload(String flowNo, File file);

    T xiaoYaoreJectReason(String flowNo);
}
