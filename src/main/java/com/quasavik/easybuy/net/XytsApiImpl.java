/*
 * Builds backend requests as RxJava Observables. Each method fills a HashMap with form fields,
 * usually adds the login key from UserManager, and hands the map and an endpoint path to the
 * XytsHttpService returned by getService(). Many requests end with a sign entry from SignUtil
 * computed over the other fields; many later mall, points and merchant calls send their fields
 * without one. Paths pass through XytsHttpEngine.url and maps start from XytsHttpEngine.createMap,
 * so the base address and any common fields are set outside this class. The static get() and
 * getFile() return instances typed by the two interfaces, each kept behind its own SoftReference,
 * and every instance lazily keeps its service the same way. Image uploads turn text fields into
 * plain-text multipart parts and attach the file as a PNG part.
 */
package com.quasavik.easybuy.net;

import android.text.TextUtils;
import android.util.Log;

import com.quasavik.easybuy.utils.SignUtil;
import com.quasavik.easybuy.utils.UserManager;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

 /**
  * The class is package-private, so code outside the package cannot name it and reaches it only
  * through get() and getFile(). One class serves both interfaces, but the two accessors build
  * separate instances.
  */
 final class XytsApiImpl implements XytsApi<Observable<String>>, XytsFileApi<Observable<ResponseBody>>{

    /**
     * Per-instance soft cache of the HTTP service. The garbage collector may clear it under memory
     * pressure, after which getService() asks XytsHttpEngine for a fresh one. Because get() and
     * getFile() hand out different instances, each keeps its own copy of this cache.
     */
    private SoftReference<XytsHttpService> cachedHttpService;


    /**
     * Holds the instance handed out by get(). It is soft, so the instance can be reclaimed when
     * memory runs low and is rebuilt on the next call. It is separate from cachedFileApi, so get()
     * and getFile() never return the same object.
     */
    private static SoftReference<XytsApi<Observable<String>>> cachedApi;

    /**
     * Returns the cached instance or builds one. On the first call the reference itself is null,
     * so a new instance is stored. Later calls read the referent and rebuild only if it was
     * collected. The local variable holds a strong reference, so the object cannot be collected
     * between the lookup and the return.
     */
    public static XytsApi<Observable<String>> get() {
        XytsApi<Observable<String>> api;
        if (cachedApi == null) {
            api = new XytsApiImpl();
            cachedApi = new SoftReference<>(api);
        } else {
            api = cachedApi.get();
            if (api == null) {
                api = new XytsApiImpl();
                cachedApi = new SoftReference<>(api);
            }
        }
        return api;
    }

    /**
     * Same soft-cache scheme as cachedApi, but for the instance returned by getFile().
     */
    private static SoftReference<XytsFileApi<Observable<ResponseBody>>> cachedFileApi;

    /**
     * Mirrors get(), with the same null check and the same collected-referent check. It returns
     * the instance typed as the file interface, whose implemented method here is downloadImageFile
     * returning raw ResponseBody streams.
     */
    public static XytsFileApi<Observable<ResponseBody>> getFile() {
        XytsFileApi<Observable<ResponseBody>> api;
        if (cachedFileApi == null) {
            api = new XytsApiImpl();
            cachedFileApi = new SoftReference<>(api);
        } else {
            api = cachedFileApi.get();
            if (api == null) {
                api = new XytsApiImpl();
                cachedFileApi = new SoftReference<>(api);
            }
        }
        return api;
    }


    /**
     * Lazily obtains the service from XytsHttpEngine.invoke() and keeps it softly. Every request
     * method calls this, so the first request on an instance pays for creating the service and
     * later ones reuse it until it is collected. The local variable keeps it strongly reachable
     * for the rest of the call.
     */
    private XytsHttpService getService() {
        XytsHttpService service;
        if (cachedHttpService == null) {
            service = XytsHttpEngine.invoke();
            cachedHttpService = new SoftReference<>(service);
        } else {
            service = cachedHttpService.get();
            if (service == null) {
                service = XytsHttpEngine.invoke();
                cachedHttpService = new SoftReference<>(service);
            }
        }
        return service;
    }

    /**
     * Relative endpoint paths go through here, so a change in how XytsHttpEngine.url builds
     * addresses moves all of them together. Only the three fixed area lookups, the two caller-URL
     * calls and downloadImageFile bypass it.
     */
    private String url(String url){
        return XytsHttpEngine.url(url);
    }

    /**
     * Each request starts from the map XytsHttpEngine.createMap() returns. Whatever it already
     * holds is sent with the request and, for signed calls, is also covered by the sign.
     */
    private HashMap<String, Object> createMap(){
        return XytsHttpEngine.createMap();
    }

    /**
     * Signed login request. Unlike most calls below, it puts no loginKey. A null argument is still
     * put, as a key with a null value.
     */
    @Override
    public Observable<String> userLogin(String userName, String password, String code) {
        HashMap<String,Object> map  = createMap();
        map.put("userName",userName);
        map.put("password",password);
        map.put("code",code);
        // The sign is computed over a copy made before the sign key exists, so it covers every
        // other entry but not itself. The copy also stops SignUtil from changing the map that is
        // sent. A put placed after this line would travel unsigned, which is why every signed
        // method below adds sign last.
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/login"),map);
    }

    /**
     * The four getSmsCodeOf* methods post to the same endpoint with the same fields. They differ
     * only in businessType: LOGIN here, then REGISTER, PERFECTINFORMATION and CHANGEPASSWORD. None
     * of them sends a login key.
     */
    @Override
    public Observable<String> getSmsCodeOfUserLogin(String phoneNo) {
        HashMap<String,Object> map  = createMap();
        map.put("phoneNo",phoneNo);
        map.put("businessType","LOGIN");
        map.put("source","Android");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/sendCheckCode"),map);
    }

    /**
     * Same request shape as getSmsCodeOfUserLogin, with businessType REGISTER.
     */
    @Override
    public Observable<String> getSmsCodeOfCompleteInfo(String phoneNo) {
        HashMap<String,Object> map  = createMap();
        map.put("phoneNo",phoneNo);
        map.put("businessType","REGISTER");
        map.put("source","Android");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/sendCheckCode"),map);
    }

    /**
     * Same request shape as getSmsCodeOfUserLogin, with businessType PERFECTINFORMATION.
     */
    @Override
    public Observable<String> getSmsCodeOfCompleteId(String phoneNo) {
        HashMap<String,Object> map  = createMap();
        map.put("phoneNo",phoneNo);
        map.put("businessType","PERFECTINFORMATION");
        map.put("source","Android");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/sendCheckCode"),map);
    }

    /**
     * Same request shape as getSmsCodeOfUserLogin, with businessType CHANGEPASSWORD.
     */
    @Override
    public Observable<String> getSmsCodeOfCompletePass(String phoneNo) {
        HashMap<String,Object> map  = createMap();
        map.put("phoneNo",phoneNo);
        map.put("businessType","CHANGEPASSWORD");
        map.put("source","Android");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/sendCheckCode"),map);
    }

    /**
     * Signed, without a login key, and identified by phone plus SMS code; note the key is phone
     * here, not phoneNo as in the SMS calls. Both password fields pass through unchanged, so any
     * check that they match happens outside this method. setUpdatePassword further down is the
     * variant that uses loginKey on a different endpoint.
     */
    @Override
    public Observable<String> setUserLoginPassweod(String phone, String code, String password, String passwordRepeat) {
        HashMap<String,Object> map  = createMap();
        map.put("phone",phone);
        map.put("code",code);
        map.put("password",password);
        map.put("passwordRepeat",passwordRepeat);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/updatePassword"),map);
    }


    /**
     * Signed registration without loginKey. The same user/registerMobilePhone endpoint also
     * receives completeUserInfoForWechat, which sends a different set of fields.
     */
    @Override
    public Observable<String> setRefisterUser(String parentUserNo, String password, String phoneNo, String checkCode) {
        HashMap<String,Object> map  = createMap();
        map.put("parentUserNo",parentUserNo);
        map.put("password",password);
        map.put("phoneNo",phoneNo);
        map.put("checkCode",checkCode);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/registerMobilePhone"),map);
    }

    /**
     * All five fields are put unconditionally. Null arguments therefore become null-valued keys
     * rather than being left out, unlike the optional ids in the completeUserInfoFor* methods
     * below.
     */
    @Override
    public Observable<String> completeUserInfo(String openId, String phoneNo, String checkCode, String realName, String idCard) {
        HashMap<String,Object> map  = createMap();
        map.put("openId",openId);
        map.put("phoneNo",phoneNo);
        map.put("checkCode",checkCode);
        map.put("realName",realName);
        map.put("idCard",idCard);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/register"),map);
    }



    /**
     * openId and userNo are each put only when TextUtils.isEmpty is false, that is, when they are
     * neither null nor zero length. For example, openId "" and userNo "U1" give a map with userNo
     * but no openId key, and the sign is then computed over that smaller set.
     */
    @Override
    public Observable<String> completeUserInfoForLogin(String openId,String userNo, String phoneNo, String checkCode, String realName, String idCard) {
        HashMap<String,Object> map  = createMap();
        if(!TextUtils.isEmpty(openId))
            map.put("openId",openId);
        if(!TextUtils.isEmpty(userNo))
            map.put("userNo",userNo);
        map.put("realName",realName);
        map.put("idCard",idCard);
        map.put("phoneNo",phoneNo);
        map.put("checkCode",checkCode);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/perfectInfo"),map);
    }

    /**
     * Same optional-id handling as completeUserInfoForLogin, but posted to
     * user/registerMobilePhone instead of user/perfectInfo.
     */
    @Override
    public Observable<String> completeUserInfoForWechat(String openId, String userNo, String phoneNo, String checkCode, String realName, String idCard) {
        HashMap<String,Object> map  = createMap();
        if(!TextUtils.isEmpty(openId))
            map.put("openId",openId);
        if(!TextUtils.isEmpty(userNo))
            map.put("userNo",userNo);
        map.put("realName",realName);
        map.put("idCard",idCard);
        map.put("phoneNo",phoneNo);
        map.put("checkCode",checkCode);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/registerMobilePhone"),map);
    }

    /**
     * Posts to user/perfectInfo like completeUserInfoForLogin, but never carries openId. userNo is
     * still dropped when it is null or empty.
     */
    @Override
    public Observable<String> completeUserInfoForNewLogin(String userNo, String phoneNo, String checkCode, String realName, String idCard) {
        HashMap<String,Object> map  = createMap();
        if(!TextUtils.isEmpty(userNo))
            map.put("userNo",userNo);
        map.put("realName",realName);
        map.put("idCard",idCard);
        map.put("phoneNo",phoneNo);
        map.put("checkCode",checkCode);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/perfectInfo"),map);
    }

    /**
     * UserManager.getLoginKey() is read when this method runs, not when the Observable is
     * subscribed, so a request built before a login change keeps the old key. Four menu methods
     * share appMenu/findSubMenu and differ only by type: HOME_PAGE here, MY in getTabMeMenu, and
     * HOME_PAGE_2 and HOME_ACCESSIBILITY further down.
     */
    @Override
    public Observable<String> getTabHomeMenu() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("type","HOME_PAGE");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMenu/findSubMenu"),map);
    }

    /**
     * Signed request carrying only the login key plus whatever createMap supplied. getTabHomeData
     * sends the same fields to appHome/show2Data instead of appHome/showData.
     */
    @Override
    public Observable<String> getTabHomeBaseInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appHome/showData"),map);
    }

    /**
     * Two methods hit wonderfulActivityInfo/findPageBanner: this one with bannerType HOME_PAGE and
     * getTabHomeNewBanner with HOME_PAGE2. bannerType is the only field that differs between them.
     */
    @Override
    public Observable<String> getTabHomeBanner() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("bannerType","HOME_PAGE");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("wonderfulActivityInfo/findPageBanner"),map);
    }

    /**
     * Uses bannerType MARKET_POLICY on its own findPageMarketPolicy path. The full URL is logged
     * at error level first, built by a separate url() call with the same path as the request.
     */
    @Override
    public Observable<String> getMarkListpolicy() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("bannerType","MARKET_POLICY");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        Log.e("====地址==",""+url("wonderfulActivityInfo/findPageMarketPolicy"));
        return getService().httpPost(url("wonderfulActivityInfo/findPageMarketPolicy"),map);
    }

    /**
     * Same as getTabHomeBanner but with bannerType HOME_PAGE2. It has no underscore before the 2,
     * unlike the menu type HOME_PAGE_2, so the two values are not interchangeable.
     */
    @Override
    public Observable<String> getTabHomeNewBanner() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("bannerType","HOME_PAGE2");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("wonderfulActivityInfo/findPageBanner"),map);
    }

    /**
     * Signed. nickName is sent as given, with no trimming or length check here.
     */
    @Override
    public Observable<String> modifyNickName(String nickName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("nickName",nickName);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/editNickName"),map);
    }

    /**
     * Builds a multipart upload instead of a form map. The text fields are collected in md5Map
     * first and then each becomes a text/plain part keyed by its name. No sign entry is added to
     * these parts.
     */
    @Override
    public Observable<String> uploadImgOfHead(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        HashMap<String,Object> md5Map = createMap();
        md5Map.put("loginKey", UserManager.getLoginKey());
        md5Map.put("uploadType","HEAD");
        // Keys are copied to a list before the loop. Their order follows HashMap iteration, which
        // does not matter because each part is keyed by name. String.valueOf turns a null value
        // into the text "null", so a missing login key would be sent as that four-letter string.
        ArrayList<String> keyList = new ArrayList<>(md5Map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = String.valueOf(md5Map.get(key));
            params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value));
        }
        // The file is labeled image/png whatever its real format. The part name headImgFile and
        // the file's own name go into the form-data header.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("headImgFile", file.getName(), requestFile);
        return getService().httpPostUploadImage(url("user/datumUpload"),  params, body);
    }

    /**
     * Same upload flow and same user/datumUpload endpoint as uploadImgOfHead. Only uploadType
     * WXQRCODE and the part name wxQrcodeFile differ, so those two values are all that separates
     * the requests.
     */
    @Override
    public Observable<String> uploadImgOfWeChatQrCode(File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        HashMap<String,Object> md5Map = createMap();
        md5Map.put("loginKey", UserManager.getLoginKey());
        md5Map.put("uploadType","WXQRCODE");
        ArrayList<String> keyList = new ArrayList<>(md5Map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = String.valueOf(md5Map.get(key));
            params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("wxQrcodeFile", file.getName(), requestFile);
        return getService().httpPostUploadImage(url("user/datumUpload"),  params, body);
    }

    /**
     * Signed user/userInfo request carrying only the login key. getTabMeInfo is a separate call to
     * user/infoData.
     */
    @Override
    public Observable<String> getUserInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/userInfo"),map);
    }

    /**
     * The four order fields and the login key are signed together. The parameter order
     * (businessCode, outTradeNo, subject, body) differs from the put order, which has no effect
     * because the map is unordered.
     */
    @Override
    public Observable<String> evokeAliPay(String businessCode, String outTradeNo,
                                          String subject, String body) {
        HashMap<String,Object> map  = createMap();
        map.put("businessCode",businessCode);
        map.put("body",body);
        map.put("subject",subject);
        map.put("outTradeNo",outTradeNo);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("alipay/evokeAliPay"),map);
    }

    /**
     * Menu request with type MY on the shared appMenu/findSubMenu endpoint.
     */
    @Override
    public Observable<String> getTabMeMenu() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("type","MY");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMenu/findSubMenu"),map);
    }

    /**
     * Signed count request to appNotice/findUnReadCount. getMessageUnreadCount and getMessage
     * query appMessage/findUnReadCount instead.
     */
    @Override
    public Observable<String> getUnreadMessage() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/findUnReadCount"),map);
    }

    /**
     * Looks up by card number. cardNo is signed together with the login key.
     */
    @Override
    public Observable<String> bankQueryBaseName(String cardNo) {
        HashMap<String,Object> map  = createMap();
        map.put("cardNo",cardNo);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("bankCard/findSabkNameByCardNo"),map);
    }

    /**
     * Lists accounts through the settledCard path, while the name and branch lookups on either
     * side use bankCard paths.
     */
    @Override
    public Observable<String> bankQueryAllInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("settledCard/findBankAccountList"),map);
    }

    /**
     * All three lookup fields are put even when null. The signed set therefore always holds the
     * same four keys (bankName, bankCode, areaCode, loginKey) plus whatever createMap supplied.
     */
    @Override
    public Observable<String> bankQueryBranchInfo(String bankName, String bankCode, String areaCode) {
        HashMap<String,Object> map  = createMap();
        map.put("bankName",bankName);
        map.put("bankCode",bankCode);
        map.put("areaCode",areaCode);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("bankCard/findAllBankInfo"),map);
    }

    /**
     * Signed user/infoData request carrying only the login key.
     */
    @Override
    public Observable<String> getTabMeInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/infoData"),map);
    }

    /**
     * The three area lookups use a fixed absolute address instead of url(), so they ignore the
     * base address XytsHttpEngine applies. They send no login key, no sign and no body, only a
     * plain GET.
     */
    @Override
    public Observable<String> getJsonpDataProvince() {
        String url = "https://vip.zenvito.com.cn/dataservice/getAllProvince/";
        return getService().httpGet(url);
    }

    @Override
    public Observable<String> getJsonpDataCity(String id) {
        // The {code} placeholder is replaced literally by id; for id "42" the path ends in
        // getCity/42. A null id makes String.replace throw NullPointerException before any request
        // is built.
        String url = "https://vip.zenvito.com.cn/dataservice/getCity/{code}".replace("{code}",id);
        return getService().httpGet(url);
    }

    @Override
    public Observable<String> getJsonDataSmall(String id) {
        // Same placeholder substitution as getJsonpDataCity, applied to the district path.
        String url = "https://vip.zenvito.com.cn/dataservice/getDistrict/{code}".replace("{code}",id);
        return getService().httpGet(url);
    }

    /**
     * Signed request that adds a settlement card, posted to settledCard/editSettledCardsNew. All
     * three card fields are put even when null.
     */
    @Override
    public Observable<String> bankAddNew(String bankAccountNo, String bankCode, String bankName) {
        HashMap<String,Object> map  = createMap();
        map.put("bankAccountNo",bankAccountNo);
        map.put("bankCode",bankCode);
        map.put("bankName",bankName);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("settledCard/editSettledCardsNew"),map);
    }

    /**
     * isDefault is put as a Boolean: false here and true in getBankWithdrawDefaultCard. Both
     * requests hit settledCard/findSettledCards, and the flag is their only difference. It is part
     * of the signed data.
     */
    @Override
    public Observable<String> getBankWithdrawList() {
        HashMap<String,Object> map  = createMap();
        map.put("isDefault",false);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("settledCard/findSettledCards"),map);
    }

    /**
     * Same request as getBankWithdrawList with isDefault set to true.
     */
    @Override
    public Observable<String> getBankWithdrawDefaultCard() {
        HashMap<String,Object> map  = createMap();
        map.put("isDefault",true);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("settledCard/findSettledCards"),map);
    }

    /**
     * Signed call to acc/validateWithdrawStatus carrying only the login key. submitBankWithdraw is
     * the call that sends an amount.
     */
    @Override
    public Observable<String> getBankWithdrawBaseInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("acc/validateWithdrawStatus"),map);
    }

    /**
     * amount and depositTax arrive as strings, so any decimal formatting is fixed by the caller
     * and signed exactly as given. getIntegralWithdraw sends the same three fields to
     * acc/integralWithdraw.
     */
    @Override
    public Observable<String> submitBankWithdraw(String amount, String cardNo, String depositTax) {
        HashMap<String,Object> map  = createMap();
        map.put("amount",amount);
        map.put("cardNo",cardNo);
        map.put("depositTax",depositTax);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("acc/withdraw"),map);
    }

    /**
     * page is boxed as an Integer and signed. getMessageListOfNotice builds the same request to
     * the same appNotice/queryNoticeList endpoint.
     */
    @Override
    public Observable<String> getAnnouncementList(int page) {
        HashMap<String,Object> map  = createMap();
        map.put("page",page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/queryNoticeList"),map);
    }

    /**
     * ids is one string, so joining several ids into it is up to the caller. markReadMessageNotice
     * sends the same fields to the same appNotice/readNotice endpoint.
     */
    @Override
    public Observable<String> announcementMarkAsRead(String ids) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("ids",ids);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/readNotice"),map);
    }

    /**
     * page and isFans are boxed and signed. getTabInviteListNew names its page field pageNo and
     * uses recommender/newLowers instead.
     */
    @Override
    public Observable<String> getTabInviteList(int page, boolean isFans) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("page",page);
        map.put("isFans",isFans);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("recommender/lowers"),map);
    }

    /**
     * Sends the page under the key pageNo, with no sign entry. userName and isPerfectInfo are put
     * even when null.
     */
    @Override
    public Observable<String> getTabInviteListNew(int page, String isPerfectInfo,String userName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("pageNo",page);
        map.put("userName",userName);
        map.put("isPerfectInfo",isPerfectInfo);
        return getService().httpPost(url("recommender/newLowers"),map);
    }

    /**
     * Signed request that passes the caller's type string to recommender/queryIsShowBlankPage.
     */
    @Override
    public Observable<String> queryIsInviteDataEmpty(String type) {
        HashMap<String,Object> map  = createMap();
        map.put("type",type);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("recommender/queryIsShowBlankPage"),map);
    }

    /**
     * Signed. The caller's session goes as loginKey and the other user goes as userNo.
     */
    @Override
    public Observable<String> wakeupUserByWeChat(String userNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("userNo",userNo);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("recommender/awaken"),map);
    }

    /**
     * The three myAchievements calls each send only the signed login key and differ only by path.
     */
    @Override
    public Observable<String> getTabKpiTopList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("myAchievements/showAchievementsData"),map);
    }

    /**
     * Signed myAchievements/shopPerformance request carrying only the login key.
     */
    @Override
    public Observable<String> getTabKpiConfigBottom() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("myAchievements/shopPerformance"),map);
    }

    /**
     * Signed myAchievements/toUpgrade request carrying only the login key.
     */
    @Override
    public Observable<String> getKpiUpgradeInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("myAchievements/toUpgrade"),map);
    }

    /**
     * One of the few map requests sent with httpGet instead of httpPost. The service's GET variant
     * decides how the signed map is encoded.
     */
    @Override
    public Observable<String> checkAppUpgrade() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpGet(url("appVersionInfo/checkVersion"),map);
    }

    /**
     * isDefault is a primitive boolean boxed into the map, and every other field is a String put
     * even when null. Province, city and area each go as a name and a code, both supplied by the
     * caller, so nothing here checks that a name matches its code.
     */
    @Override
    public Observable<String> addressSave(String receivePerson, String phoneNo, String province, String provinceCode, String city, String cityCode, String area, String areaCode, String addressDetail, boolean isDefault) {
        HashMap<String,Object> map  = createMap();
        map.put("receivePerson",receivePerson);
        map.put("phoneNo",phoneNo);
        map.put("province",province);
        map.put("provinceCode",provinceCode);
        map.put("city",city);
        map.put("cityCode",cityCode);
        map.put("area",area);
        map.put("areaCode",areaCode);
        map.put("addressDetail",addressDetail);
        map.put("isDefault",isDefault);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("addr/save"),map);
    }

    /**
     * Same fields as addressSave plus addressId, posted to addr/update instead of addr/save.
     */
    @Override
    public Observable<String> addressModify(String addressId, String receivePerson, String phoneNo, String province, String provinceCode, String city, String cityCode, String area, String areaCode, String addressDetail, boolean isDefault) {
        HashMap<String,Object> map  = createMap();
        map.put("addressId",addressId);
        map.put("receivePerson",receivePerson);
        map.put("phoneNo",phoneNo);
        map.put("province",province);
        map.put("provinceCode",provinceCode);
        map.put("city",city);
        map.put("cityCode",cityCode);
        map.put("area",area);
        map.put("areaCode",areaCode);
        map.put("addressDetail",addressDetail);
        map.put("isDefault",isDefault);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("addr/update"),map);
    }

    /**
     * Builds the addressModify request with one extra status field. It shares addr/update, so
     * status is what distinguishes it from addressModify.
     */
    @Override
    public Observable<String> setAddressDeltel(String addressId, String receivePerson, String phoneNo, String province, String provinceCode, String city, String cityCode, String area, String areaCode, String addressDetail, boolean isDefault,String status) {
        HashMap<String,Object> map  = createMap();
        map.put("addressId",addressId);
        map.put("receivePerson",receivePerson);
        map.put("phoneNo",phoneNo);
        map.put("province",province);
        map.put("provinceCode",provinceCode);
        map.put("city",city);
        map.put("cityCode",cityCode);
        map.put("area",area);
        map.put("areaCode",areaCode);
        map.put("addressDetail",addressDetail);
        map.put("isDefault",isDefault);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("status",status);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("addr/update"),map);
    }

    /**
     * Signed appMenu/myInvitation request carrying only the login key.
     */
    @Override
    public Observable<String> getInviteLinkConfig() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMenu/myInvitation"),map);
    }

    /**
     * Signed recommender/getMessAwaken request carrying only the login key.
     */
    @Override
    public Observable<String> getInviteSmsContent() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("recommender/getMessAwaken"),map);
    }

    /**
     * Signed addr/list request carrying only the login key. The sign is also written to the
     * verbose log before the request goes out.
     */
    @Override
    public Observable<String> getAddressList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        Log.v("sign",SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("addr/list"),map);
    }

    /**
     * Posts to a URL the caller builds in full, with no form map, login key or sign. The string
     * reaches the service untouched because url() is not applied.
     */
    @Override
    public Observable<String> getWeChatToken(String url) {
        return getService().httpPost(url);
    }

    /**
     * GET counterpart of getWeChatToken: the caller's URL is used unchanged, with no map attached.
     */
    @Override
    public Observable<String> getWeChatUserInfo(String url) {
        return getService().httpGet(url);
    }

    /**
     * Signed like userLogin and likewise without loginKey. Its only argument field is code, posted
     * to user/login/wx.
     */
    @Override
    public Observable<String> userWeChatLogin(String code) {
        HashMap<String,Object> map  = createMap();
        map.put("code",code);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/login/wx"),map);
    }

    /**
     * Signed appHome/show2Data request. Its fields match getTabHomeBaseInfo, which posts to
     * appHome/showData instead.
     */
    @Override
    public Observable<String> getTabHomeData() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appHome/show2Data"),map);
    }

    /**
     * typeGrade is an int boxed into the signed map. getPtSucaiTitle adds typeParent on the same
     * material/materialType endpoint.
     */
    @Override
    public Observable<String> getSucaiTitle(int typeGrade) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("typeGrade",typeGrade);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("material/materialType"),map);
    }

    /**
     * Same as getSucaiTitle with an extra typeParent string, which is also signed.
     */
    @Override
    public Observable<String> getPtSucaiTitle(int typeGrade, String typeParent) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("typeGrade",typeGrade);
        map.put("typeParent",typeParent);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("material/materialType"),map);
    }

    /**
     * typeCode and pageNo are signed with the login key. getPtSucaiVideoTitle builds an identical
     * request to the same material/materialDetail path.
     */
    @Override
    public Observable<String> getSucaiDetail(String typeCode, int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("typeCode",typeCode);
        map.put("pageNo",pageNo);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("material/materialDetail"),map);
    }

    /**
     * Identical request to getSucaiDetail: the same fields sent to the same endpoint.
     */
    @Override
    public Observable<String> getPtSucaiVideoTitle(String typeCode,int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("typeCode",typeCode);
        map.put("pageNo",pageNo);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("material/materialDetail"),map);
    }

    /**
     * Signed material/materialPoster request. codeStatus is a caller string sent together with
     * materialNo.
     */
    @Override
    public Observable<String> getGenerateposter(String materialNo,String codeStatus) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("materialNo",materialNo);
        map.put("codeStatus",codeStatus);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("material/materialPoster"),map);
    }

    /**
     * Signed appMessage/mergeList request carrying only the login key.
     */
    @Override
    public Observable<String> getHomeMsgList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/mergeList"),map);
    }

    /**
     * Signed detail lookup by messageId on the appMessage side.
     */
    @Override
    public Observable<String> getMessageDetail(String messageId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("messageId",messageId);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/findAppMessageInfoDetail"),map);
    }

    /**
     * Signed detail lookup by noticeId on the appNotice side. Messages and notices use separate
     * paths and id keys throughout this class.
     */
    @Override
    public Observable<String> getNoticeDetail(String noticeId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("noticeId",noticeId);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/noticeDetail"),map);
    }

    /**
     * Personal message list by page, posted to appMessage/findAllAppMessageInfo.
     */
    @Override
    public Observable<String> getMessageListOfPersonal(int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("page",page);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/findAllAppMessageInfo"),map);
    }

    /**
     * Notice list by page. It builds the same request as getAnnouncementList.
     */
    @Override
    public Observable<String> getMessageListOfNotice(int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("page",page);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/queryNoticeList"),map);
    }

    /**
     * Signed count on appMessage/findUnReadCount. getMessage below sends the same request.
     */
    @Override
    public Observable<String> getMessageUnreadCount() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/findUnReadCount"),map);
    }

    /**
     * Same fields and endpoint as getMessageUnreadCount.
     */
    @Override
    public Observable<String> getMessage() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/findUnReadCount"),map);
    }

    /**
     * Deletes one personal message by messageId. Notices are deleted through deleteMessageNotice
     * on a different path.
     */
    @Override
    public Observable<String> deleteMessagePersonal(String messageId) {
        HashMap<String,Object> map  = createMap();
        map.put("messageId",messageId);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/deleteMessage"),map);
    }




    /**
     * Deletes one notice by noticeId through appNotice/deleteNotice.
     */
    @Override
    public Observable<String> deleteMessageNotice(String noticeId) {
        HashMap<String,Object> map  = createMap();
        map.put("noticeId",noticeId);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/deleteNotice"),map);
    }

    /**
     * Marks personal messages read. ids is one caller-built string, posted to
     * appMessage/updateIsRead.
     */
    @Override
    public Observable<String> markReadMessagePersonal(String ids) {
        HashMap<String,Object> map  = createMap();
        map.put("ids",ids);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/updateIsRead"),map);
    }

    /**
     * Notice counterpart of markReadMessagePersonal. It sends the same fields as
     * announcementMarkAsRead to appNotice/readNotice.
     */
    @Override
    public Observable<String> markReadMessageNotice(String ids) {
        HashMap<String,Object> map  = createMap();
        map.put("ids",ids);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/readNotice"),map);
    }

    /**
     * Signed request to appMessage/readAllMessage with no id list; only the login key identifies
     * whose messages are meant.
     */
    @Override
    public Observable<String> markAllReadMessagePersonal() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/readAllMessage"),map);
    }

    /**
     * Notice counterpart of markAllReadMessagePersonal, posted to appNotice/readAllNotice.
     */
    @Override
    public Observable<String> markAllReadMessageNotice() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appNotice/readAllNotice"),map);
    }

    /**
     * Signed. type and id are the caller's strings, posted to appMessage/markedBullet.
     */
    @Override
    public Observable<String> tabHomeMarkMessage(String type, String id) {
        HashMap<String,Object> map  = createMap();
        map.put("id",id);
        map.put("type", type);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMessage/markedBullet"),map);
    }

    /**
     * Signed tuiShouCase/eliteCase request carrying only the login key.
     */
    @Override
    public Observable<String> getTabHomeNews() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("tuiShouCase/eliteCase"),map);
    }

    /**
     * Paged favorites list; page is boxed and signed.
     */
    @Override
    public Observable<String> getFavoriteAll(int page) {
        HashMap<String,Object> map  = createMap();
        map.put("page",page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("myCollection/findAll"),map);
    }

    /**
     * tsCaseIds is one caller-built string covering one or more ids, posted to
     * myCollection/unfollow.
     */
    @Override
    public Observable<String> deleteMyFavorite(String tsCaseIds) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("tsCaseIds",tsCaseIds);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("myCollection/unfollow"),map);
    }

    /**
     * Signed registration of a push id.
     */
    @Override
    public Observable<String> sendJPushId(String pushId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("pushId",pushId);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        // Builds the usual URL and then swaps the path segment dirsell-mobile-front for
        // dirsell-mobile-gate, so this call reaches a different root than the rest. If url()
        // produces no such segment, replace finds nothing and the URL is left unchanged. The sign
        // covers only the map fields, so this URL change does not affect it.
        String url = url("jpush/notifyRelational").replace("dirsell-mobile-front","dirsell-mobile-gate");
        return getService().httpPost(url,map);
    }

    /**
     * Many calls below share v3/achievement/all and differ by the method entry (partnerInfo here),
     * with productCode, month, page or countUserNo added as needed. Each of them puts method
     * before the sign, so it is covered by the signature.
     */
    @Override
    public Observable<String> getTabKpiTopData() {
        HashMap<String,Object> map  = createMap();
        map.put("method", "partnerInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method partnerFormInfo with the caller's productCode on the shared achievement path.
     */
    @Override
    public Observable<String> getTabKpiBottomData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "partnerFormInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * Calls v3/achievement/getProductInfo with type TRANS. getEarningDetailProductInfo sends type
     * ALL to the same path.
     */
    @Override
    public Observable<String> getTabKpiProductInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("type", "TRANS");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/getProductInfo"),map);
    }

    /**
     * page, phoneNo and name travel with method tuiShouInfo. Null filters are still put as keys
     * rather than being omitted.
     */
    @Override
    public Observable<String> getPusherDetailList(String type, int page, String phoneNo, String name) {
        HashMap<String,Object> map  = createMap();
        map.put("type", type);
        map.put("page", page);
        map.put("phoneNo", phoneNo);
        map.put("name", name);
        map.put("method", "tuiShouInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method tuiShouSubInfo for one user, identified by countUserNo.
     */
    @Override
    public Observable<String> getPusherDetailForUser(String type, String countUserNo) {
        HashMap<String,Object> map  = createMap();
        map.put("type", type);
        map.put("countUserNo", countUserNo);
        map.put("method", "tuiShouSubInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * Menu request with type HOME_PAGE_2 on appMenu/findSubMenu.
     */
    @Override
    public Observable<String> getTabHomeNewMenu() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("type","HOME_PAGE_2");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMenu/findSubMenu"),map);
    }

    /**
     * Menu request with type HOME_ACCESSIBILITY on appMenu/findSubMenu.
     */
    @Override
    public Observable<String> getAccessibilityMenu() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("type","HOME_ACCESSIBILITY");
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("appMenu/findSubMenu"),map);
    }

    /**
     * Returns the raw ResponseBody for a download. fileUrl is used as given, without url(). The
     * map holds only createMap's entries plus a sign over them, with no login key.
     */
    @Override
    public Observable<ResponseBody> downloadImageFile(String fileUrl) {
        HashMap<String,Object> map  = createMap();
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpGetDownloadFile(fileUrl,map);
    }

    /**
     * method teamTransInfo with productCode on the shared achievement path.
     */
    @Override
    public Observable<String> getGroupKpiTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "teamTransInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method teamAchDetail, adding the month string to the productCode filter.
     */
    @Override
    public Observable<String> getGroupKpiMiddleData(String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "teamAchDetail");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method teamMember with month and page. The same method value is also used by
     * getEarningGroupUserList, but that call goes to v3/income/all, so the path decides which data
     * set it names.
     */
    @Override
    public Observable<String> getGroupKpiBottomData(String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "teamMember");
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method memberAchInfo for one member, identified by countUserNo, plus productCode and month.
     */
    @Override
    public Observable<String> getGroupUserKpiTopData(String countUserNo, String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("countUserNo", countUserNo);
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "memberAchInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method memberAchDetail, with the same three filters as getGroupUserKpiTopData.
     */
    @Override
    public Observable<String> getGroupUserKpiMiddleData(String countUserNo, String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("countUserNo", countUserNo);
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "memberAchDetail");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method memberAchDayDetail, adding page to the member filters.
     */
    @Override
    public Observable<String> getGroupUserKpiList(String countUserNo, String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("countUserNo", countUserNo);
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "memberAchDayDetail");
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method teamActivation with productCode only.
     */
    @Override
    public Observable<String> getGroupActiveTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "teamActivation");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method teamActivationMember, paged by month and page.
     */
    @Override
    public Observable<String> getGroupActiveUserList(String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "teamActivationMember");
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method directlyInfo with productCode only.
     */
    @Override
    public Observable<String> getDirectTradeTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "directlyInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method directlyTransInfo, paged by month and page.
     */
    @Override
    public Observable<String> getDirectTradeUserList(String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "directlyTransInfo");
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method directlyTransSubInfo for one customerNo within a month.
     */
    @Override
    public Observable<String> getDirectTradeUserOrderDetail(String productCode, String month, String customerNo) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("customerNo", customerNo);
        map.put("method", "directlyTransSubInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method directlyActivationInfo with productCode only.
     */
    @Override
    public Observable<String> getDirectActiveTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "directlyActivationInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * method directlyActivationCustInfo, paged by month and page.
     */
    @Override
    public Observable<String> getDirectActiveUserList(String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "directlyActivationCustInfo");
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/all"),map);
    }

    /**
     * v3/income/all works like v3/achievement/all: one path, with the calls told apart by method
     * (analysis here).
     */
    @Override
    public Observable<String> getTabEarningTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "analysis");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * Income call with no productCode. It sends the fixed bannerType INCOME_HOME with method
     * bannerAndImprove.
     */
    @Override
    public Observable<String> getTabEarningBottomData() {
        HashMap<String,Object> map  = createMap();
        map.put("bannerType", "INCOME_HOME");
        map.put("method", "bannerAndImprove");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method perIncomeInfo with productCode.
     */
    @Override
    public Observable<String> getEarningPersonalTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "perIncomeInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method perIncomeGeneralization, with productCode and month.
     */
    @Override
    public Observable<String> getEarningPersonalBottomMenu(String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "perIncomeGeneralization");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method perIncomeTrend, with the same two filters as getEarningPersonalBottomMenu.
     */
    @Override
    public Observable<String> getEarningPersonalChartLine(String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "perIncomeTrend");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method teamIncome with productCode.
     */
    @Override
    public Observable<String> getEarningGroupTopData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "teamIncome");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method teamIncomeDetail, with productCode and month.
     */
    @Override
    public Observable<String> getEarningGroupMiddleData(String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("method", "teamIncomeDetail");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method teamMember on the income path; see getGroupKpiBottomData for the same value on the
     * achievement path.
     */
    @Override
    public Observable<String> getEarningGroupUserList(String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("month", month);
        map.put("page", page);
        map.put("method", "teamMember");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method memberIncomeInfo for countUserNo and productCode, without a month.
     */
    @Override
    public Observable<String> getGroupUserEarningTopData(String countUserNo, String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("countUserNo", countUserNo);
        map.put("method", "memberIncomeInfo");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method memberIncomeDetail, adding month.
     */
    @Override
    public Observable<String> getGroupUserEarningMiddleData(String countUserNo, String productCode, String month) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("countUserNo", countUserNo);
        map.put("method", "memberIncomeDetail");
        map.put("month", month);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method memberIncomeDayDetail, adding month and page.
     */
    @Override
    public Observable<String> getGroupUserEarningList(String countUserNo, String productCode, String month, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("countUserNo", countUserNo);
        map.put("method", "memberIncomeDayDetail");
        map.put("month", month);
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * method perIncomeDetail, paged, with productCode and no month.
     */
    @Override
    public Observable<String> getEarningDetailList(String productCode, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("method", "perIncomeDetail");
        map.put("page", page);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/income/all"),map);
    }

    /**
     * type ALL on v3/achievement/getProductInfo, the same path getTabKpiProductInfo calls with
     * type TRANS.
     */
    @Override
    public Observable<String> getEarningDetailProductInfo() {
        HashMap<String,Object> map  = createMap();
        map.put("type", "ALL");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("v3/achievement/getProductInfo"),map);
    }

    /**
     * isShow is the string TRUE, not a boolean. getProductSettingsList calls the same
     * achHomepage/productList path with a different isShow value, and that field is the only
     * difference between them.
     */
    @Override
    public Observable<String> getTabKpiThirdTopProductList() {
        HashMap<String,Object> map  = createMap();
        map.put("isShow", "TRUE");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("achHomepage/productList"),map);
    }

    /**
     * Signed achHomepage/dataInfo request for one productCode.
     */
    @Override
    public Observable<String> getTabKpiThirdTopPageData(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("achHomepage/dataInfo"),map);
    }

    /**
     * type and time are caller strings sent with productCode to achHomepage/dataTrendInfo.
     */
    @Override
    public Observable<String> getTabKpiThirdChartLineData(String productCode, String type, String time) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode", productCode);
        map.put("type", type);
        map.put("time", time);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("achHomepage/dataTrendInfo"),map);
    }

    /**
     * Same path and fields as getTabKpiThirdTopProductList, with isShow set to an empty string.
     */
    @Override
    public Observable<String> getProductSettingsList() {
        HashMap<String,Object> map  = createMap();
        map.put("isShow", "");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("achHomepage/productList"),map);
    }

    /**
     * Signed achHomepage/editProduct request. status is a caller string, not a boolean.
     */
    @Override
    public Observable<String> setProductListStatus(String productCode, String status) {
        HashMap<String,Object> map  = createMap();
        map.put("productCode",productCode);
        map.put("status",status);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("achHomepage/editProduct"),map);
    }

    /**
     * This mall call and the ones after it put the login key but no sign. The product list uses a
     * v3 path, while the detail, purchase, cart and bill calls right after it use v2 paths.
     */
    @Override
    public Observable<String> getShoppingGoodsList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("mall/v3/goods/list"),map);
    }

    /**
     * productId is an int boxed into the map, posted to mall/v2/goods/detail.
     */
    @Override
    public Observable<String> getShoppingMachuneList(int productId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("productId",productId);
        return getService().httpPost(url("mall/v2/goods/detail"),map);
    }

    /**
     * Unsigned request carrying only the login key, posted to mall/v2/purchase/preSubmit.
     */
    @Override
    public Observable<String> getPreSubmitOrder() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("mall/v2/purchase/preSubmit"),map);
    }

    /**
     * payAmount, amount and expressFee are doubles boxed as Double, so their text form on the wire
     * depends on the service's encoding, not on this method. addressId is an int, fromShoppingCar
     * is a boolean, and goodsArr and urgentExpress are put as single strings.
     */
    @Override
    public Observable<String> getPurchaseSubmit(double payAmount, double amount, double expressFee,
                                                int addressId, boolean fromShoppingCar, String goodsArr,String urgentExpress) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("payAmount",payAmount);
        map.put("amount", amount);
        map.put("expressFee", expressFee);
        map.put("addressId", addressId);
        map.put("fromShoppingCar", fromShoppingCar);
        map.put("goodsArr", goodsArr);
        map.put("urgentExpress",urgentExpress);
        return getService().httpPost(url("mall/v2/purchase/submit"),map);
    }

    /**
     * Sends the caller's id and count as boxed ints to mall/v2/shoppingCar/update.
     */
    @Override
    public Observable<String> getAddShoppingCar(int id, int count) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("id",id);
        map.put("count", count);
        return getService().httpPost(url("mall/v2/shoppingCar/update"),map);
    }

    /**
     * Unsigned mall/v2/shoppingCar/info request carrying only the login key.
     */
    @Override
    public Observable<String> getShoppingCarList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("mall/v2/shoppingCar/info"),map);
    }

    /**
     * Order detail by orderNo from mall/v2/bill/detail.
     */
    @Override
    public Observable<String> getShoppingOrderDetail(String orderNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo", orderNo);
        return getService().httpPost(url("mall/v2/bill/detail"),map);
    }

    /**
     * Paged order list filtered by the caller's orderStatus string.
     */
    @Override
    public Observable<String> getOrderList(String orderStatus, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderStatus", orderStatus);
        map.put("page", page);
        return getService().httpPost(url("mall/v2/bill/list"),map);
    }

    /**
     * Sends orderNo and the caller's payType to mall/v2/purchase/pay.
     */
    @Override
    public Observable<String> getPayOrder(String orderNo, String payType) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo", orderNo);
        map.put("payType", payType);
        return getService().httpPost(url("mall/v2/purchase/pay"),map);
    }

    /**
     * Cancels by orderNo through mall/v2/bill/cancel.
     */
    @Override
    public Observable<String> setCanCelOrder(String orderNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo", orderNo);
        return getService().httpPost(url("mall/v2/bill/cancel"),map);
    }

    /**
     * The fixed osType and appCode values are signed along with the caller's version. A fixed
     * product value is added, and that value separates this request from getQBBanner.
     */
    @Override
    public Observable<String> getSSBanner(String version) {
        HashMap<String,Object> map  = createMap();
        map.put("osType", "ANDROID");
        map.put("appCode", "HM_PARTNER");
        map.put("version", version);
        map.put("product", "YS_NOPOS");
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("posters/findByProduct"),map);
    }

    /**
     * Same fixed osType and appCode plus version as getSSBanner, without product, posted to
     * posters/findQianBaoBPos.
     */
    @Override
    public Observable<String> getQBBanner(String version) {
        HashMap<String,Object> map  = createMap();
        map.put("osType","ANDROID");
        map.put("appCode","HM_PARTNER");
        map.put("version",version);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("posters/findQianBaoBPos"),map);
    }

    /**
     * Same three fields as getQBBanner, posted to pos/merchantTransfer/promptDetail.
     */
    @Override
    public Observable<String> getMerchantTransfer(String version) {
        HashMap<String,Object> map  = createMap();
        map.put("osType","ANDROID");
        map.put("appCode","HM_PARTNER");
        map.put("version",version);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("pos/merchantTransfer/promptDetail"),map);
    }

    /**
     * Unsigned lookup by posSn on pos/merchantTransfer/findPosSn.
     */
    @Override
    public Observable<String> getMerchantTransferFindposan(String posSn) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("posSn",posSn);
        return getService().httpPost(url("pos/merchantTransfer/findPosSn"),map);
    }

    /**
     * Paged search over the caller's userQuery string.
     */
    @Override
    public Observable<String> getMerchantTransferDirectlyUnder(String userQuery, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("page", page);
        map.put("userQuery", userQuery);
        return getService().httpPost(url("pos/merchantTransfer/directlyUnder"),map);
    }

    /**
     * Paged transfer log for one posSn between startTime and endTime, all strings formatted by the
     * caller.
     */
    @Override
    public Observable<String> getMerchantTransferTransfertlog(String posSn, String startTime, String endTime, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("posSn",posSn);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("page", page);
        return getService().httpPost(url("pos/merchantTransfer/transfertLog"),map);
    }


    /**
     * Posts the five transfer fields unsigned to pos/merchantTransfer/toTransfer.
     */
    @Override
    public Observable<String> getMerchantTransferToTransfer(String posSn, String customerNo, String customerName, String customerPhone, String acceptUser) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("posSn",posSn);
        map.put("customerNo", customerNo);
        map.put("customerName", customerName);
        map.put("customerPhone", customerPhone);
        map.put("acceptUser", acceptUser);
        return getService().httpPost(url("pos/merchantTransfer/toTransfer"),map);
    }

    /**
     * Detail of one log entry by id, given as a string.
     */
    @Override
    public Observable<String> getMerchantTransferTransfertLogDetail(String id) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("id",id);
        return getService().httpPost(url("pos/merchantTransfer/transfertLogDetail"),map);
    }

    /**
     * Unsigned acc/queryCondition request carrying only the login key.
     */
    @Override
    public Observable<String> getBillAccQueryCondition() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("acc/queryCondition"),map);
    }

    /**
     * Totals for a date range plus three type filters. getBillAccList sends the same filters with
     * pageNo.
     */
    @Override
    public Observable<String> getBillAccTotal(String date, String dateTo, String productType, String accType, String operatorType) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("date", date);
        map.put("dateTo", dateTo);
        map.put("productType", productType);
        map.put("accType", accType);
        map.put("operatorType",operatorType);
        return getService().httpPost(url("acc/total"),map);
    }

    /**
     * Same five filters as getBillAccTotal, plus pageNo, posted to acc/list. getQueryConditionList
     * sends the same set to point/list.
     */
    @Override
    public Observable<String> getBillAccList(String date,
                                             String dateTo,
                                             String productType,
                                             String accType,
                                             String operatorType,
                                             int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("date",date);
        map.put("dateTo", dateTo);
        map.put("productType",productType);
        map.put("accType",accType);
        map.put("operatorType", operatorType);
        map.put("pageNo", pageNo);
        return getService().httpPost(url("acc/list"),map);
    }

    /**
     * id is an int here, boxed into the map, posted to acc/detail.
     */
    @Override
    public Observable<String> getBillAccDetail(int id) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("id",id);
        return getService().httpPost(url("acc/detail"),map);
    }

    /**
     * Same multipart flow as uploadImgOfHead. The uploadType comes from the caller, the file goes
     * in the imageFile part, and the request goes to user/uploadRealImage.
     */
    @Override
    public Observable<String> getUserUploadRealimage(String uploadType, File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        HashMap<String,Object> md5Map = createMap();
        md5Map.put("loginKey", UserManager.getLoginKey());
        md5Map.put("uploadType",uploadType);
        ArrayList<String> keyList = new ArrayList<>(md5Map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = String.valueOf(md5Map.get(key));
            params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        return getService().httpPostUploadImage(url("user/uploadRealImage"),  params, body);

    }

    /**
     * Signed. imagePath is sent as a string, so no file bytes travel in this request.
     */
    @Override
    public Observable<String> getUserIdEntifyReaInfo(String imagePath) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("imagePath", imagePath);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/identifyReaInfo"),map);
    }

    /**
     * Signed request with seven caller fields plus the login key. The two image fields are
     * strings, not file parts.
     */
    @Override
    public Observable<String> getUserPerfectReaInfo(String imageFace, String imageBack,
                                                    String realName, String identityNo,
                                                    String bankNo, String phoneNo, String checkCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("imageFace", imageFace);
        map.put("imageBack", imageBack);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("bankNo", bankNo);
        map.put("phoneNo", phoneNo);
        map.put("checkCode", checkCode);
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("user/perfectReaInfo"),map);
    }

    /**
     * Unsigned XYVIP/showInformation request carrying only the login key.
     */
    @Override
    public Observable<String> getShowInformation() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("XYVIP/showInformation"),map);
    }


    /**
     * Signed XYVIP/posters request, unlike the unsigned XYVIP calls around it.
     */
    @Override
    public Observable<String> getPosters() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("XYVIP/posters"),map);
    }

    /**
     * Unsigned check of the given phone through XYVIP/checkOrder.
     */
    @Override
    public Observable<String> setCheckOrder(String phone) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("phone",phone);
        return getService().httpPost(url("XYVIP/checkOrder"),map);
    }

    /**
     * payType is a fixed string here, not a caller argument as in getPayOrder.
     */
    @Override
    public Observable<String> setOrderPay(String orderNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo",orderNo);
        map.put("payType", "alipay_app");
        return getService().httpPost(url("XYVIP/orderPay"),map);
    }

    /**
     * Sends detailId, vipId, phone and account unsigned to XYVIP/placeOne.
     */
    @Override
    public Observable<String> getPlaceOne(String detailId, String vipId, String phone, String account) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("detailId", detailId);
        map.put("vipId", vipId);
        map.put("phone", phone);
        map.put("account", account);
        return getService().httpPost(url("XYVIP/placeOne"),map);
    }

    /**
     * Lists orders by detailId through XYVIP/ordersList.
     */
    @Override
    public Observable<String> getMemberOrdersList(String  detailId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("detailId", detailId);
        return getService().httpPost(url("XYVIP/ordersList"),map);
    }

    /**
     * Paged member orders filtered by the caller's payStatus string.
     */
    @Override
    public Observable<String> getMemberOrder(String payStatus,int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("payStatus", payStatus);
        map.put("page", page);
        return getService().httpPost(url("XYVIP/memberOrder"),map);
    }

    /**
     * Order detail by orderNo through XYVIP/memberOrderDetail.
     */
    @Override
    public Observable<String> getMemberOrderDetail(String orderNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo", orderNo);
        return getService().httpPost(url("XYVIP/memberOrderDetail"),map);
    }

    /**
     * Cancels by orderNo on XYVIP/cancelOrder. setCanCelOrder uses the mall bill path instead.
     */
    @Override
    public Observable<String> getCancelOrder(String orderNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo", orderNo);
        return getService().httpPost(url("XYVIP/cancelOrder"),map);
    }

    /**
     * Password change that identifies the user by loginKey instead of phone and SMS code. It sends
     * no sign and uses a different endpoint from setUserLoginPassweod.
     */
    @Override
    public Observable<String> setUpdatePassword(String password, String passwordRepeat) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("password", password);
        map.put("passwordRepeat", passwordRepeat);
        return getService().httpPost(url("user/updatePassword0528"),map);
    }

    /**
     * Unsigned bonus/bonus request carrying only the login key.
     */
    @Override
    public Observable<String> getBonusList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("bonus/bonus"),map);
    }

    /**
     * Unsigned bonus/rule request carrying only the login key.
     */
    @Override
    public Observable<String> getBonusRule() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("bonus/rule"),map);
    }

    /**
     * Paged bonus detail filtered by the caller's type string.
     */
    @Override
    public Observable<String> getBonusDetail(String type, int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("type", type);
        map.put("pageNo", pageNo);
        return getService().httpPost(url("bonus/bonusDetail"),map);
    }

    /**
     * Unsigned valueAdded/addedList request carrying only the login key.
     */
    @Override
    public Observable<String> getValueAddedAddedList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("valueAdded/addedList"),map);
    }

    /**
     * Poster request for one productCode through valueAdded/shareAddedPosters.
     */
    @Override
    public Observable<String> getValueAddedShareAddedPosters(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("productCode", productCode);
        return getService().httpPost(url("valueAdded/shareAddedPosters"),map);
    }

    /**
     * Paged list, with taskName put even when null.
     */
    @Override
    public Observable<String> getValueAddedAdWallList(int page,String taskName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("page", page);
        map.put("taskName", taskName);
        return getService().httpPost(url("valueAdded/adWallList"),map);
    }

    /**
     * Sends the caller's imei string with the login key.
     */
    @Override
    public Observable<String> getvalueAddedSyncAdWallInfo(String imei) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("imei", imei);
        return getService().httpPost(url("valueAdded/syncAdWallInfo"),map);
    }

    /**
     * Sent with httpGet, while the city and area lookups that follow use httpPost.
     */
    @Override
    public Observable<String> getProvinceList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpGet(url("common/area/getProvinceList"),map);
    }

    /**
     * The parent id travels under the key providerId.
     */
    @Override
    public Observable<String> getCityList(String providerId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("providerId", providerId);
        return getService().httpPost(url("common/area/getCityList"),map);
    }

    /**
     * Area lookup keyed by cityId through common/area/getAreaList.
     */
    @Override
    public Observable<String> getAreaList(String cityId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("cityId", cityId);
        return getService().httpPost(url("common/area/getAreaList"),map);
    }

    /**
     * Unsigned request to XYVIP/xyvip/wyyx with the caller's phone.
     */
    @Override
    public Observable<String> getWYYX(String phone) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("phone", phone);
        return getService().httpPost(url("XYVIP/xyvip/wyyx"),map);
    }

    /**
     * Stores the caller's deviceToken against the login key.
     */
    @Override
    public Observable<String> getUmengSavaUser(String deviceToken) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("deviceToken", deviceToken);
        return getService().httpPost(url("umeng/saveUser"),map);
    }

    /**
     * Unsigned acc/consumePoint request carrying only the login key.
     */
    @Override
    public Observable<String> getConsumePoint() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("acc/consumePoint"),map);
    }

    /**
     * Paged application list. Every filter is put even when null, with pageNo as the only int.
     */
    @Override
    public Observable<String> getCpApplyList(String type,
                                             String userQuery,
                                             String startTime,
                                             String endTime,
                                             int pageNo,
                                             String handleStatus) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("type", type);
        map.put("userQuery", userQuery);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pageNo", pageNo);
        map.put("handleStatus", handleStatus);
        return getService().httpPost(url("point/cp/applyList"),map);
    }

    /**
     * Unsigned request to point/productType carrying only the login key.
     */
    @Override
    public Observable<String> getCpGoods() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("point/productType"),map);
    }

    /**
     * Goods and receiver fields go as strings, while addressId is an int. goodsCount, goodsPrice
     * and pointAmount keep whatever text the caller formatted.
     */
    @Override
    public Observable<String> getCpApply(String goodsId, String goodsName, String goodsCount, String goodsPrice, String pointAmount,
                                         String receiveUserPhone, String receiveUserName,String receiveType,int addressId) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("goodsId", goodsId);
        map.put("goodsName", goodsName);
        map.put("goodsCount", goodsCount);
        map.put("goodsPrice", goodsPrice);
        map.put("pointAmount", pointAmount);
        map.put("receiveUserPhone", receiveUserPhone);
        map.put("receiveUserName", receiveUserName);
        map.put("receiveType", receiveType);
        map.put("addressId", addressId);
        return getService().httpPost(url("point/cp/apply"),map);
    }

    /**
     * Price lookup by productCode through point/productPrice.
     */
    @Override
    public Observable<String> getProductPrice(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("productCode", productCode);
        return getService().httpPost(url("point/productPrice"),map);
    }

    /**
     * result is a boxed boolean, and rejectMsg is put even when result is true. The path sits
     * under appHome rather than point.
     */
    @Override
    public Observable<String> getPointCpHandleApply(String flowNo, boolean result, String rejectMsg) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo", flowNo);
        map.put("result", result);
        map.put("rejectMsg", rejectMsg);
        return getService().httpPost(url("appHome/pointCp/handleApply"),map);
    }

    /**
     * Unsigned point/queryCondition request carrying only the login key.
     */
    @Override
    public Observable<String> getQueryCondition() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("point/queryCondition"),map);
    }

    /**
     * Same filter keys as getBillAccList, sent to point/list instead of acc/list.
     */
    @Override
    public Observable<String> getQueryConditionList(String date,
                                                    String dateTo,
                                                    String productType,
                                                    String accType,
                                                    String operatorType,
                                                    int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("date", date);
        map.put("dateTo", dateTo);
        map.put("productType", productType);
        map.put("accType", accType);
        map.put("operatorType", operatorType);
        map.put("pageNo", pageNo);
        return getService().httpPost(url("point/list"),map);
    }

    /**
     * Unsigned point/rule request carrying only the login key.
     */
    @Override
    public Observable<String> getPointRule() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("point/rule"),map);
    }

    /**
     * Unsigned IntegralExchange/exchangeProcess request carrying only the login key.
     */
    @Override
    public Observable<String> getExchangeProcess() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("IntegralExchange/exchangeProcess"),map);
    }

    /**
     * Top-level menu for the exchange. getSecondaryMenu takes a code from this level.
     */
    @Override
    public Observable<String> getPointExchangeMenuList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("IntegralExchange/firstLevelMenu"),map);
    }

    /**
     * Second-level menu for one firstLevelGroupCode.
     */
    @Override
    public Observable<String> getSecondaryMenu(String firstLevelGroupCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("firstLevelGroupCode", firstLevelGroupCode);
        return getService().httpPost(url("IntegralExchange/secondaryMenu"),map);
    }

    /**
     * Sends the group and product codes to IntegralExchange/goodsExchange.
     */
    @Override
    public Observable<String> getGoodsExchange(String groupProductCode, String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("groupProductCode", groupProductCode);
        map.put("productCode", productCode);
        return getService().httpPost(url("IntegralExchange/goodsExchange"),map);
    }

    /**
     * Paged order list filtered by bankName.
     */
    @Override
    public Observable<String> getIntegralExchangeOrder(String bankName, int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("bankName", bankName);
        map.put("pageNo", pageNo);
        return getService().httpPost(url("IntegralExchange/integralExchangeOrder"),map);
    }

    /**
     * Unsigned status check on acc/integralValidateWithdrawStatus.
     */
    @Override
    public Observable<String> getPointWithdrawStatus() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("acc/integralValidateWithdrawStatus"),map);
    }

    /**
     * Signed like submitBankWithdraw, with the same three string fields, posted to
     * acc/integralWithdraw.
     */
    @Override
    public Observable<String> getIntegralWithdraw(String amount, String cardNo, String depositTax) {
        HashMap<String,Object> map  = createMap();
        map.put("amount", amount);
        map.put("cardNo", cardNo);
        map.put("depositTax",depositTax);
        map.put("loginKey", UserManager.getLoginKey());
        map.put("sign", SignUtil.getSign(new HashMap<>(map)));
        return getService().httpPost(url("acc/integralWithdraw"),map);
    }

    /**
     * Unsigned performance/rule request carrying only the login key.
     */
    @Override
    public Observable<String> performanceRule() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("performance/rule"),map);
    }

    /**
     * Looks up a user by phoneNo on the performance path.
     */
    @Override
    public Observable<String> getFindUserByPhoneNo(String phoneNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("phoneNo", phoneNo);
        return getService().httpPost(url("performance//findUserByPhoneNo"),map);
    }

    /**
     * Sends level, reduceIntegral and expiredTime as caller strings, with no numeric or date
     * parsing here.
     */
    @Override
    public Observable<String> assignment(String levelUserPhone, String levelUserName, String levelUserNo, String level,
                                         String reduceIntegral, String expiredTime) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("levelUserPhone", levelUserPhone);
        map.put("levelUserName", levelUserName);
        map.put("levelUserNo", levelUserNo);
        map.put("level", level);
        map.put("reduceIntegral", reduceIntegral);
        map.put("expiredTime", expiredTime);
        return getService().httpPost(url("performance/setGrade"),map);
    }


    /**
     * Sends productCode to salesGoodsAlerts/alerts. alertsList uses the same area with a params
     * string.
     */
    @Override
    public Observable<String> shoppingAlerts(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("productCode", productCode);
        return getService().httpPost(url("salesGoodsAlerts/alerts"),map);
    }

    /**
     * payAmount is a string, unlike getPurchaseSubmit, which sends doubles.
     */
    @Override
    public Observable<String> submitJoinPay(String orderNo, String payType, String payAmount) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo", orderNo);
        map.put("payType", payType);
        map.put("payAmount", payAmount);
        return getService().httpPost(url("traineCampOrder/joinPay"),map);
    }

    /**
     * Top-level category list on commons/sft. twoCatrgory takes a value from this list.
     */
    @Override
    public Observable<String> oneCategory() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("commons/sft/oneCategory"),map);
    }

    /**
     * Second-level categories for the given oneCategory.
     */
    @Override
    public Observable<String> twoCatrgory(String oneCategory) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("oneCategory", oneCategory);
        return getService().httpPost(url("commons/sft/twoCategory"),map);
    }

    /**
     * First step of the commons/sft region chain: province, then city, then area.
     */
    @Override
    public Observable<String> sftProvince() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("commons/sft/province"),map);
    }

    /**
     * Cities for one provinceCode through commons/sft/city.
     */
    @Override
    public Observable<String> sftCity(String provinceCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("provinceCode", provinceCode);
        return getService().httpPost(url("commons/sft/city"),map);
    }

    /**
     * Areas for one cityCode through commons/sft/area.
     */
    @Override
    public Observable<String> sftArea(String cityCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("cityCode", cityCode);
        return getService().httpPost(url("commons/sft/area"),map);
    }

    /**
     * Every customerIncomin/save call shares one path and is separated by the part string ("1",
     * "2" or "3") and by the fields it carries. This overload of step one sends no flowNo.
     */
    @Override
    public Observable<String> customerIncominSaveOne(String productCode, String submitFlag,
                                                     String posSn, String subjectType,
                                                     String loginAccount,
                                                     String mccName, String mcc,
                                                     String contactName,
                                                     String contactPhone,
                                                     String contactEmail,
                                                     String contactIdDocNumber,
                                                     String idDocName,
                                                     String idDocNumber,
                                                     String idDocAddress,
                                                     String docPeriodBegin,
                                                     String docPeriodEnd,
                                                     String merchantName,
                                                     String licenseNumber,
                                                     String licensePeriodBegin,
                                                     String licensePeriodEnd) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "1");
        map.put("productCode", productCode);
        map.put("submitFlag", submitFlag);
        map.put("posSn", posSn);
        map.put("subjectType", subjectType);
        map.put("loginAccount", loginAccount);
        map.put("mccName", mccName);
        map.put("mcc", mcc);
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("contactEmail", contactEmail);
        map.put("contactIdDocNumber", contactIdDocNumber);
        map.put("idDocName", idDocName);
        map.put("idDocNumber", idDocNumber);
        map.put("idDocAddress", idDocAddress);
        map.put("docPeriodBegin", docPeriodBegin);
        map.put("docPeriodEnd", docPeriodEnd);
        map.put("merchantName", merchantName);
        map.put("licenseNumber", licenseNumber);
        map.put("licensePeriodBegin", licensePeriodBegin);
        map.put("licensePeriodEnd", licensePeriodEnd);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Identical to the overload above except that flowNo is sent. Java picks between them by
     * argument count: 20 strings there, 21 here.
     */
    @Override
    public Observable<String> customerIncominSaveOne(String productCode, String flowNo, String submitFlag, String posSn,
                                                     String subjectType, String loginAccount, String mccName, String mcc,
                                                     String contactName, String contactPhone, String contactEmail,
                                                     String contactIdDocNumber, String idDocName, String idDocNumber,
                                                     String idDocAddress, String docPeriodBegin, String docPeriodEnd,
                                                     String merchantName, String licenseNumber, String licensePeriodBegin,
                                                     String licensePeriodEnd) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "1");
        map.put("productCode", productCode);
        map.put("flowNo", flowNo);
        map.put("submitFlag", submitFlag);
        map.put("posSn", posSn);
        map.put("subjectType", subjectType);
        map.put("loginAccount", loginAccount);
        map.put("mccName", mccName);
        map.put("mcc", mcc);
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("contactEmail", contactEmail);
        map.put("contactIdDocNumber", contactIdDocNumber);
        map.put("idDocName", idDocName);
        map.put("idDocNumber", idDocNumber);
        map.put("idDocAddress", idDocAddress);
        map.put("docPeriodBegin", docPeriodBegin);
        map.put("docPeriodEnd", docPeriodEnd);
        map.put("merchantName", merchantName);
        map.put("licenseNumber", licenseNumber);
        map.put("licensePeriodBegin", licensePeriodBegin);
        map.put("licensePeriodEnd", licensePeriodEnd);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step two with part "2", carrying store, city and bank account fields. flowNo is required
     * here.
     */
    @Override
    public Observable<String> customerIncominSaveTwo(String flowNo, String productCode, String submitFlag,
                                                     String storeName,
                                                     String cityCd,
                                                     String cityName,
                                                     String storeAddress,
                                                     String bankAccountType,
                                                     String accountName,
                                                     String bankAccount,
                                                     String bankName,
                                                     String bankCityId,
                                                     String bankCityName,
                                                     String bankBranchName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "2");
        map.put("flowNo", flowNo);
        map.put("productCode", productCode);
        map.put("submitFlag", submitFlag);
        map.put("storeName", storeName);
        map.put("cityCd", cityCd);
        map.put("cityName", cityName);
        map.put("storeAddress", storeAddress);
        map.put("bankAccountType", bankAccountType);
        map.put("accountName", accountName);
        map.put("bankAccount", bankAccount);
        map.put("bankName", bankName);
        map.put("bankCityId", bankCityId);
        map.put("bankCityName", bankCityName);
        map.put("bankBranchName", bankBranchName);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step three with part "3". Every picture field is a plain string in the form map, and no file
     * part is sent.
     */
    @Override
    public Observable<String> customerIncominSaveThree(String flowNo, String productCode,
                                                       String submitFlag, String idDocCopy,
                                                       String idDocNational, String storeEntrancePic,
                                                       String frontDeskPic, String indoorPic,
                                                       String handDocImg, String licenseCopy,
                                                       String accountPic, String bankAccountPic) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "3");
        map.put("flowNo", flowNo);
        map.put("productCode", productCode);
        map.put("submitFlag", submitFlag);
        map.put("idDocCopy", idDocCopy);
        map.put("idDocNational", idDocNational);
        map.put("storeEntrancePic", storeEntrancePic);
        map.put("frontDeskPic", frontDeskPic);
        map.put("indoorPic", indoorPic);
        map.put("handDocImg", handDocImg);
        map.put("licenseCopy", licenseCopy);
        map.put("accountPic", accountPic);
        map.put("bankAccountPic", bankAccountPic);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step one of the Fy set, with 28 string arguments and no flowNo. Many field names overlap
     * with customerIncominSaveOne, but this set uses licenseNo, mchntName and county fields.
     */
    @Override
    public Observable<String> customerIncominSaveFyOne(String productCode, String submitFlag,
                                                       String subjectType,String licenseNo,
                                                       String licenseExpireDt,String idDocName,
                                                       String idDocNumber,String docPeriodBegin,
                                                       String docPeriodEnd,String loginAccount,
                                                       String idDocAddress,String licensePeriodBegin,
                                                       String licRegisAddr,String mchntName,
                                                       String mchntShortname,String merchantName,
                                                       String contactName,String contactPhone,
                                                       String contactIdDocNumber,String contactEmail,
                                                       String storeAddress,String contactMobile,
                                                       String mccName,String mcc,
                                                       String cityName,String cityCd,String countyCd,String countyName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "1");
        map.put("productCode", productCode);
        map.put("submitFlag", submitFlag);
        map.put("subjectType", subjectType);
        map.put("licenseNo",licenseNo);
        map.put("licenseExpireDt",licenseExpireDt);
        map.put("idDocName",idDocName);
        map.put("idDocNumber",idDocNumber);
        map.put("docPeriodBegin",docPeriodBegin);
        map.put("docPeriodEnd",docPeriodEnd);
        map.put("loginAccount",loginAccount);
        map.put("idDocAddress",idDocAddress);
        map.put("licensePeriodBegin",licensePeriodBegin);
        map.put("licRegisAddr",licRegisAddr);
        map.put("mchntName",mchntName);
        map.put("mchntShortname",mchntShortname);
        map.put("merchantName",merchantName);
        map.put("contactName",contactName);
        map.put("contactPhone",contactPhone);
        map.put("contactIdDocNumber",contactIdDocNumber);
        map.put("contactEmail",contactEmail);
        map.put("storeAddress",storeAddress);
        map.put("contactMobile",contactMobile);
        map.put("mccName",mccName);
        map.put("mcc",mcc);
        map.put("cityName",cityName);
        map.put("cityCd",cityCd);
        map.put("countyCd",countyCd);
        map.put("countyName",countyName);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Same as the 28-argument overload plus flowNo, 29 arguments in all. It is picked by argument
     * count.
     */
    @Override
    public Observable<String> customerIncominSaveFyOne(String productCode, String flowNo, String submitFlag,
                                                       String subjectType, String licenseNo,
                                                       String licenseExpireDt, String idDocName,
                                                       String idDocNumber, String docPeriodBegin,
                                                       String docPeriodEnd, String loginAccount,
                                                       String idDocAddress, String licensePeriodBegin,
                                                       String licRegisAddr, String mchntName,
                                                       String mchntShortname, String merchantName,
                                                       String contactName, String contactPhone,
                                                       String contactIdDocNumber, String contactEmail,
                                                       String storeAddress, String contactMobile,
                                                       String mccName, String mcc,
                                                       String cityName, String cityCd,
                                                       String countyCd, String countyName) {
        HashMap<String, Object> map = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "1");
        map.put("productCode", productCode);
        map.put("flowNo", flowNo);
        map.put("submitFlag", submitFlag);
        map.put("subjectType", subjectType);
        map.put("licenseNo", licenseNo);
        map.put("licenseExpireDt", licenseExpireDt);
        map.put("idDocName", idDocName);
        map.put("idDocNumber", idDocNumber);
        map.put("docPeriodBegin", docPeriodBegin);
        map.put("docPeriodEnd", docPeriodEnd);
        map.put("loginAccount", loginAccount);
        map.put("idDocAddress", idDocAddress);
        map.put("licensePeriodBegin", licensePeriodBegin);
        map.put("licRegisAddr", licRegisAddr);
        map.put("mchntName", mchntName);
        map.put("mchntShortname", mchntShortname);
        map.put("merchantName", merchantName);
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("contactIdDocNumber", contactIdDocNumber);
        map.put("contactEmail", contactEmail);
        map.put("storeAddress", storeAddress);
        map.put("contactMobile", contactMobile);
        map.put("mccName", mccName);
        map.put("mcc", mcc);
        map.put("cityName", cityName);
        map.put("cityCd", cityCd);
        map.put("countyCd", countyCd);
        map.put("countyName", countyName);
        return getService().httpPost(url("customerIncomin/save"), map);
    }

    /**
     * hasReserveAcnt is always sent, and the six reserve fields follow only when it equals the
     * exact string "1", so "01" or a padded " 1" leaves them out. equals is called on
     * hasReserveAcnt itself, so a null value throws NullPointerException before any request is
     * made.
     */
    @Override
    public Observable<String> customerIncominSaveFyTwo(String flowNo, String productCode,
                                                       String unusedValue,String bankAccountType,
                                                       String bankName,String bankType,
                                                       String bankBranchName,String interBankNo,
                                                       String interBankName,String acntArtifFlag,
                                                       String accountName,String bankAccount,
                                                       String settleTp,String idDocName,
                                                       String acntCertifTp,String acntCertifId,
                                                       String acntCertifExpireDt, String hasReserveAcnt,
                                                       String reserveAcntNo, String reserveAcntNm,
                                                       String reserveInterBankNo, String reserveIssBankNm,
                                                       String reserveBankType, String reserveBankTypeName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "2");
        map.put("flowNo", flowNo);
        map.put("productCode", productCode);
        map.put("bankAccountType",bankAccountType);
        map.put("bankName",bankName);
        map.put("bankType",bankType);
        map.put("bankBranchName",bankBranchName);
        map.put("interBankNo",interBankNo);
        map.put("interBankName",interBankName);
        map.put("acntArtifFlag",acntArtifFlag);
        map.put("accountName",accountName);
        map.put("bankAccount",bankAccount);
        map.put("settleTp",settleTp);
        map.put("idDocName",idDocName);
        map.put("acntCertifTp",acntCertifTp);
        map.put("acntCertifId",acntCertifId);
        map.put("acntCertifExpireDt",acntCertifExpireDt);
        map.put("hasReserveAcnt",hasReserveAcnt);
        // reserve account fields are only sent when a reserve account is present
        if (hasReserveAcnt.equals("1")) {
            map.put("reserveAcntNo", reserveAcntNo);
            map.put("reserveAcntNm", reserveAcntNm);
            map.put("reserveInterBankNo", reserveInterBankNo);
            map.put("reserveIssBankNm", reserveIssBankNm);
            map.put("reserveBankType", reserveBankType);
            map.put("reserveBankTypeName", reserveBankTypeName);
        }
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step three of the Fy set. It sends 14 picture strings plus flowNo, productCode and
     * submitFlag.
     */
    @Override
    public Observable<String> customerIncominSaveFyThree(String flowNo, String productCode, String submitFlag,
                                                         String idDocCopy,
                                                         String idDocNational,
                                                         String licenseCopy,
                                                         String storeEntrancePic,
                                                         String indoorPic,
                                                         String accountPic,
                                                         String bankCopy,
                                                         String handDocImg,
                                                         String proveLetter,
                                                         String unincorporateIdPic,
                                                         String privateIdDocCopy,
                                                         String privateIdDocNational,
                                                         String organizePic,
                                                         String taxRegisterPic) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "3");
        map.put("flowNo", flowNo);
        map.put("submitFlag", submitFlag);
        map.put("productCode", productCode);
        map.put("idDocCopy",idDocCopy);
        map.put("idDocNational",idDocNational);
        map.put("licenseCopy",licenseCopy);
        map.put("storeEntrancePic",storeEntrancePic);
        map.put("indoorPic",indoorPic);
        map.put("accountPic",accountPic);
        map.put("handDocImg",handDocImg);
        map.put("bankCopy",bankCopy);
        map.put("proveLetter",proveLetter);
        map.put("unincorporateIdPic",unincorporateIdPic);
        map.put("privateIdDocCopy",privateIdDocCopy);
        map.put("privateIdDocNational",privateIdDocNational);
        map.put("organizePic",organizePic);
        map.put("taxRegisterPic",taxRegisterPic);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Start of the commons/fy category chain: parent category, then category, then category name.
     */
    @Override
    public Observable<String> fyParentCategory() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("commons/fy/parentCategory"),map);
    }

    /**
     * Categories under one parentCategory.
     */
    @Override
    public Observable<String> fyCategory(String parentCategory) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("parentCategory",parentCategory);
        return getService().httpPost(url("commons/fy/category"),map);
    }

    /**
     * Name lookup for one category code.
     */
    @Override
    public Observable<String> fyCategoryName(String category) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("category",category);
        return getService().httpPost(url("commons/fy/categoryName"),map);
    }

    /**
     * First step of the commons/fy region chain, mirroring the sft one.
     */
    @Override
    public Observable<String> fyProvince() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("commons/fy/province"),map);
    }

    /**
     * Cities for one provinceCode through commons/fy/city.
     */
    @Override
    public Observable<String> fyCity(String provinceCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("provinceCode",provinceCode);
        return getService().httpPost(url("commons/fy/city"),map);
    }

    /**
     * Areas for one cityCode through commons/fy/area.
     */
    @Override
    public Observable<String> fyArea(String cityCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("cityCode",cityCode);
        return getService().httpPost(url("commons/fy/area"),map);
    }

    /**
     * Bank search by categoryCode and bankName, with either one put even when null.
     */
    @Override
    public Observable<String> fyPmsBank(String categoryCode,String bankName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("categoryCode",categoryCode);
        map.put("bankName",bankName);
        return getService().httpPost(url("commons/fy/pmsBank"),map);
    }

    /**
     * Unsigned customerIncomin/productType request carrying only the login key.
     */
    @Override
    public Observable<String> getProductType() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("customerIncomin/productType"),map);
    }

    /**
     * part is put as an int here, whereas the save calls put it as a string.
     */
    @Override
    public Observable<String> getIncominDetail(int part,String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part",part);
        map.put("flowNo",flowNo);
        return getService().httpPost(url("customerIncomin/incominDetail"),map);
    }

    /**
     * Paged record list filtered by handleStatus and productCode.
     */
    @Override
    public Observable<String> getRecordList(String handleStatus,String productCode,int pageNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("handleStatus",handleStatus);
        map.put("productCode",productCode);
        map.put("pageNo",pageNo);
        return getService().httpPost(url("customerIncominRecord/recordList"),map);
    }

    /**
     * Multipart upload like uploadImgOfHead, with productCode, flowNo and uploadType as text
     * parts. imageFileName is set to the File object itself, so String.valueOf sends its path
     * string; a file at /x/a.png gives the text /x/a.png. The bytes go in the imageFile part.
     */
    @Override
    public Observable<String> datumUpload(String productCode, String flowNo, String uploadType, File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        HashMap<String,Object> md5Map = createMap();
        md5Map.put("loginKey", UserManager.getLoginKey());
        md5Map.put("productCode",productCode);
        md5Map.put("flowNo",flowNo);
        md5Map.put("uploadType",uploadType);
        md5Map.put("imageFileName",file);
        ArrayList<String> keyList = new ArrayList<>(md5Map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = String.valueOf(md5Map.get(key));
            params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        return getService().httpPostUploadImage(url("commons/datumUpload"),  params, body);
    }

    /**
     * Deletes a record by flowNo through customerIncominRecord/deleteOrder.
     */
    @Override
    public Observable<String> merchantDelete(String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        return getService().httpPost(url("customerIncominRecord/deleteOrder"),map);
    }

    /**
     * Reject reason for a record, by flowNo. xiaoYaoreJectReason uses the xiaoYao path instead.
     */
    @Override
    public Observable<String> rejectReason(String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        return getService().httpPost(url("customerIncominRecord/rejectReason"),map);
    }

    /**
     * Bind record lookup by flowNo.
     */
    @Override
    public Observable<String> incominBindRecord(String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        return getService().httpPost(url("customerIncomin/incominBindRecord"),map);
    }

    /**
     * Sends flowNo and posSn together to customerIncomin/incominBind.
     */
    @Override
    public Observable<String> incominBind(String flowNo, String posSn) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        map.put("posSn",posSn);
        return getService().httpPost(url("customerIncomin/incominBind"),map);
    }

    /**
     * Unsigned xiaoYao/getAccount request carrying only the login key.
     */
    @Override
    public Observable<String> getAccount() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("xiaoYao/getAccount"),map);
    }

    /**
     * Unsigned xiaoYao/getProductGroup request carrying only the login key.
     */
    @Override
    public Observable<String> getProductGroup() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("xiaoYao/getProductGroup"),map);
    }

    /**
     * Goods for one productCode through xiaoYao/getCommodity.
     */
    @Override
    public Observable<String> getCommodity(String productCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("productCode",productCode);
        return getService().httpPost(url("xiaoYao/getCommodity"),map);
    }

    /**
     * goodId, goodCount and amount are caller strings, sent unchanged.
     */
    @Override
    public Observable<String> submitOrder(String goodId, String goodCount, String amount) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("goodId",goodId);
        map.put("goodCount",goodCount);
        map.put("amount",amount);
        return getService().httpPost(url("xiaoYao/submitOrder"),map);
    }

    /**
     * Pays by flowNo, with amount passed as a string.
     */
    @Override
    public Observable<String> payOrder(String payType, String flowNo, String amount) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("payType",payType);
        map.put("flowNo",flowNo);
        map.put("amount",amount);
        return getService().httpPost(url("xiaoYao/payOrder"),map);
    }

    /**
     * status is always sent as an empty string, so page is the only caller input.
     */
    @Override
    public Observable<String> orderList(int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("page",page);
        map.put("status","");
        return getService().httpPost(url("xiaoYao/orderList"),map);
    }

    /**
     * Cancels by flowNo on xiaoYao/cancelOrder.
     */
    @Override
    public Observable<String> cancelOrder(String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        return getService().httpPost(url("xiaoYao/cancelOrder"),map);
    }

    /**
     * Attaches expressNo to the order given by flowNo.
     */
    @Override
    public Observable<String> addExpress(String flowNo, String expressNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        map.put("expressNo",expressNo);
        return getService().httpPost(url("xiaoYao/addExpress"),map);
    }

    /**
     * Reject reason by flowNo on the xiaoYao path.
     */
    @Override
    public Observable<String> xiaoYaoreJectReason(String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        return getService().httpPost(url("xiaoYao/rejectReason"),map);
    }

    /**
     * Unsigned xiaoYao/getMaterial request carrying only the login key.
     */
    @Override
    public Observable<String> getMaterial() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("xiaoYao/getMaterial"),map);
    }

    /**
     * Multipart upload with loginKey and flowNo as text parts and the file in the imageFile part,
     * posted to xiaoYao/imgUpload.
     */
    @Override
    public Observable<String> xiaoYaoImgUpload(String flowNo, File file) {
        HashMap<String, RequestBody> params = new HashMap<>();
        HashMap<String,Object> md5Map = createMap();
        md5Map.put("loginKey", UserManager.getLoginKey());
        md5Map.put("flowNo", flowNo);
        ArrayList<String> keyList = new ArrayList<>(md5Map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            String value = String.valueOf(md5Map.get(key));
            params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        return getService().httpPostUploadImage(url("xiaoYao/imgUpload"),  params, body);
    }

    /**
     * Paged bill list filtered by type and a caller-formatted time range.
     */
    @Override
    public Observable<String> creditBill(int pageNo, String type, String startTime, String endTime) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("pageNo",pageNo);
        map.put("type",type);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        return getService().httpPost(url("xiaoYao/creditBill"),map);
    }

    /**
     * Five image fields are strings in the form map, with no file parts, next to the customer's
     * name, phone and id number.
     */
    @Override
    public Observable<String> addContract(String flowNo,
                                          String custName,
                                          String custPhone,
                                          String custIdNum,
                                          String custInfoImage,
                                          String contractImage,
                                          String entrustImage,
                                          String noticeImage,
                                          String idCardImage) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        map.put("custName",custName);
        map.put("custPhone",custPhone);
        map.put("custIdNum",custIdNum);
        map.put("custInfoImage",custInfoImage);
        map.put("contractImage",contractImage);
        map.put("entrustImage",entrustImage);
        map.put("noticeImage",noticeImage);
        map.put("idCardImage",idCardImage);
        return getService().httpPost(url("xiaoYao/addContract"),map);
    }

    /**
     * pointAmount is a string, so its formatting is up to the caller.
     */
    @Override
    public Observable<String> creditPointTransfer(String acceptUserNo,  String pointAmount) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("acceptUserNo",acceptUserNo);
        map.put("pointAmount",pointAmount);
        return getService().httpPost(url("xiaoYao/creditPointTransfer"),map);
    }

    /**
     * Paged user search on pos/terminalManagement rather than the xiaoYao path, despite sitting
     * among xiaoYao calls.
     */
    @Override
    public Observable<String> findUserRespList(String userQuery, int page) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("userQuery",userQuery);
        map.put("page",page);
        return getService().httpPost(url("pos/terminalManagement/findUserRespList"),map);
    }

    /**
     * Unsigned xiaoYao/findScreenList request carrying only the login key.
     */
    @Override
    public Observable<String> findScreenList() {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        return getService().httpPost(url("xiaoYao/findScreenList"),map);
    }

    /**
     * Contract detail by flowNo.
     */
    @Override
    public Observable<String> contractDetail( String flowNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        return getService().httpPost(url("xiaoYao/contractDetail"),map);
    }

    /**
     * The caller's whole argument goes under one key named params.
     */
    @Override
    public Observable<String> alertsList(String params) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("params",params);
        return getService().httpPost(url("salesGoodsAlerts/alertsList"),map);
    }

    /**
     * Paged detail list filtered by a time range and operateType, posted to performance/detailed.
     */
    @Override
    public Observable<String> pointsDetails(int pageNo, String startTime, String endTime, String operateType) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("operateType",operateType);
        map.put("pageNo",pageNo);
        return getService().httpPost(url("performance/detailed"),map);
    }

    /**
     * Unlike the other step-one calls, both part and submitFlag come from the caller here. It
     * posts to customerIncomin/save.
     */
    @Override
    public Observable<String> sftThisMerchant(String productCode,
                                              String part,String submitFlag,
                                              String flowNo,String subjectType,
                                              String mchntName,String mchntShortname,
                                              String industryType,String industryName,
                                              String posSn,String bankAccountType,
                                              String mccName,String mcc,
                                              String contactName,String contactPhone,
                                              String contactEmail,String idDocName,
                                              String idDocNumber,String docPeriodBegin,
                                              String docPeriodEnd,String businessLicenseType,
                                              String businessLicenseName,String licenseNumber,
                                              String licenseScope,String licenseProvinceName,
                                              String licenseCityName,String licRegisAddr,
                                              String licensePeriodBegin,String licensePeriodEnd) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("productCode", productCode);
        map.put("part",part);
        map.put("submitFlag",submitFlag);
        map.put("flowNo",flowNo);
        map.put("subjectType",subjectType);
        map.put("mchntName",mchntName);
        map.put("mchntShortname",mchntShortname);
        map.put("industryType",industryType);
        map.put("industryName",industryName);
        map.put("posSn",posSn);
        map.put("bankAccountType",bankAccountType);
        map.put("mccName",mccName);
        map.put("mcc",mcc);
        map.put("contactName",contactName);
        map.put("contactPhone",contactPhone);
        map.put("contactEmail",contactEmail);
        map.put("idDocName",idDocName);
        map.put("idDocNumber",idDocNumber);
        map.put("docPeriodBegin",docPeriodBegin);
        map.put("docPeriodEnd",docPeriodEnd);
        map.put("businessLicenseType",businessLicenseType);
        map.put("businessLicenseName",businessLicenseName);
        map.put("licenseNumber",licenseNumber);
        map.put("licenseScope",licenseScope);
        map.put("licenseProvinceName",licenseProvinceName);
        map.put("licenseCityName",licenseCityName);
        map.put("licRegisAddr",licRegisAddr);
        map.put("licensePeriodBegin",licensePeriodBegin);
        map.put("licensePeriodEnd",licensePeriodEnd);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step two with part fixed at "2". It carries the store fields, the two payment-category code
     * and name pairs, and the bank fields.
     */
    @Override
    public Observable<String> sftThisMerchantTwo(String flowNo, String productCode, String submitFlag,
                                                 String storeName,String wechatCategoryCode,String wechatCategoryName,
                                                 String alipayCategoryCode,String alipayCategoryName,String cityName,
                                                 String countyName,
                                                 String storeAddress,String tickName,String bankAccount,
                                                 String accountName,String bankName,String bankCityId,
                                                 String bankCityName,
                                                 String bankBranchName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "2");
        map.put("flowNo", flowNo);
        map.put("productCode", productCode);
        map.put("submitFlag", submitFlag);
        map.put("storeName", storeName);
        map.put("wechatCategoryCode",wechatCategoryCode);
        map.put("wechatCategoryName",wechatCategoryName);
        map.put("alipayCategoryCode",alipayCategoryCode);
        map.put("alipayCategoryName",alipayCategoryName);
        map.put("cityName", cityName);
        map.put("countyName",countyName);
        map.put("storeAddress", storeAddress);
        map.put("tickName",tickName);
        map.put("bankAccount",bankAccount);
        map.put("accountName",accountName);
        map.put("bankName",bankName);
        map.put("bankCityId", bankCityId);
        map.put("bankCityName", bankCityName);
        map.put("bankBranchName", bankBranchName);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step three with part fixed at "3", carrying seven picture strings.
     */
    @Override
    public Observable<String> sftThisMerchantThree(String flowNo, String productCode, String submitFlag,
                                                   String idDocCopy,
                                                   String idDocNational,String storeEntrancePic,
                                                   String frontDeskPic,String indoorPic,
                                                   String licenseCopy,String accountPic) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("part", "3");
        map.put("flowNo", flowNo);
        map.put("productCode", productCode);
        map.put("submitFlag", submitFlag);
        map.put("idDocCopy", idDocCopy);
        map.put("idDocNational",idDocNational);
        map.put("storeEntrancePic",storeEntrancePic);
        map.put("frontDeskPic",frontDeskPic);
        map.put("indoorPic",indoorPic);
        map.put("licenseCopy",licenseCopy);
        map.put("accountPic",accountPic);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Branch search by bankName plus province and city names, not codes.
     */
    @Override
    public Observable<String> getBankBranch(String bankName,String provinceName,String cityName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("bankName", bankName);
        map.put("provinceName", provinceName);
        map.put("cityName", cityName);
        return getService().httpPost(url("commons/sft/bankBranch"),map);
    }

    /**
     * Device numbers for one expressNo through mall/v3/deliver/posNoList.
     */
    @Override
    public Observable<String> getPosNoList(String expressNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("expressNo",expressNo);
        return getService().httpPost(url("mall/v3/deliver/posNoList"),map);
    }

    /**
     * Express numbers for one orderNo. getPosNoList takes a value from this list.
     */
    @Override
    public Observable<String> expressNoList(String orderNo) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("orderNo",orderNo);
        return getService().httpPost(url("mall/v3/deliver/expressNoList"),map);
    }

    /**
     * Sends deviceToken with the login key to user/logout.
     */
    @Override
    public Observable<String> logingOut(String deviceToken) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("deviceToken",deviceToken);
        return getService().httpPost(url("user/logout"),map);
    }

    /**
     * Sends deviceToken and type to acc/changer.
     */
    @Override
    public Observable<String> userChanger(String deviceToken,String type) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("deviceToken",deviceToken);
        map.put("type",type);
        return getService().httpPost(url("acc/changer"),map);
    }

    /**
     * Lookup by code and businessScene on commons/lkl.
     */
    @Override
    public Observable<String> lklFindMcc(String code, String businessScene) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("code",code);
        map.put("businessScene",businessScene);
        return getService().httpPost(url("commons/lkl/findMcc"),map);
    }

    /**
     * Region lookup by code. findBankRegion queries the bank-side regions on the same lkl path.
     */
    @Override
    public Observable<String> lklFindRegion(String code) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("code",code);
        return getService().httpPost(url("commons/lkl/findRegion"),map);
    }

    /**
     * Step one of the lkl set. part is fixed at "1" and submitFlag at "FALSE", so callers cannot
     * choose either value here.
     */
    @Override
    public Observable<String> saveLklMerchant(String flowNo, String productCode,
                                              String industryType, String industryName,
                                              String contactEmail, String subjectType,
                                              String mchntName, String mchntShortname,
                                              String mcc, String mccName,
                                              String licenseProvinceCode, String licenseProvinceName,
                                              String cityCd, String cityName,
                                              String countyCd, String countyName,
                                              String storeAddress, String licenseScope,
                                              String idDocName, String idDocNumber,
                                              String docPeriodBegin, String docPeriodEnd,
                                              String contactPhone, String contactName,
                                              String merchantName, String licenseNumber,
                                              String licensePeriodBegin, String licensePeriodEnd) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        map.put("productCode",productCode);
        map.put("part","1");
        map.put("submitFlag","FALSE");
        map.put("industryType",industryType);
        map.put("industryName",industryName);
        map.put("contactEmail",contactEmail);
        map.put("subjectType",subjectType);
        map.put("mchntName",mchntName);
        map.put("mchntShortname",mchntShortname);
        map.put("mcc",mcc);
        map.put("mccName",mccName);
        map.put("licenseProvinceCode",licenseProvinceCode);
        map.put("licenseProvinceName",licenseProvinceName);
        map.put("cityCd",cityCd);
        map.put("cityName",cityName);
        map.put("countyCd",countyCd);
        map.put("countyName",countyName);
        map.put("storeAddress",storeAddress);
        map.put("licenseScope",licenseScope);
        map.put("idDocName",idDocName);
        map.put("idDocNumber",idDocNumber);
        map.put("docPeriodBegin",docPeriodBegin);
        map.put("docPeriodEnd",docPeriodEnd);
        map.put("contactPhone",contactPhone);
        map.put("contactName",contactName);
        map.put("merchantName",merchantName);
        map.put("licenseNumber",licenseNumber);
        map.put("licensePeriodBegin",licensePeriodBegin);
        map.put("licensePeriodEnd",licensePeriodEnd);

        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Step two of the lkl set. part is fixed at "2" and submitFlag at "FALSE", as in
     * saveLklMerchant.
     */
    @Override
    public Observable<String> saveLklMerchantTwo(String flowNo, String productCode,
                                                 String bankAccountType, String acntArtifFlag,
                                                 String accountName, String bankName,
                                                 String bankProvinceName, String bankProvinceCode,
                                                 String bankCityName, String bankCityId,
                                                 String bankAccount, String interBankNo,
                                                 String bankType, String acntCertifId,
                                                 String acntCertifStartDt, String acntCertifExpireDt,
                                                 String settleTp, String tickName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        map.put("productCode",productCode);
        map.put("part","2");
        map.put("submitFlag","FALSE");
        map.put("bankAccountType",bankAccountType);
        map.put("acntArtifFlag",acntArtifFlag);
        map.put("accountName",accountName);
        map.put("bankName",bankName);
        map.put("bankProvinceName",bankProvinceName);
        map.put("bankProvinceCode",bankProvinceCode);
        map.put("bankCityName",bankCityName);
        map.put("bankCityId",bankCityId);
        map.put("bankAccount",bankAccount);
        map.put("interBankNo",interBankNo);
        map.put("bankType",bankType);
        map.put("acntCertifId",acntCertifId);
        map.put("acntCertifStartDt",acntCertifStartDt);
        map.put("acntCertifExpireDt",acntCertifExpireDt);
        map.put("settleTp",settleTp);
        map.put("tickName",tickName);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * Bank-region lookup by code on commons/lkl/findBankRegion.
     */
    @Override
    public Observable<String> findBankRegion(String code) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("code",code);
        return getService().httpPost(url("commons/lkl/findBankRegion"),map);
    }

    /**
     * Bank search by region code and bankName.
     */
    @Override
    public Observable<String> lklFindBank(String code, String bankName) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("code",code);
        map.put("bankName",bankName);
        return getService().httpPost(url("commons/lkl/findBank"),map);
    }

    /**
     * Step three of the lkl set. The picture fields go as strings, and submitFlag comes from the
     * caller.
     */
    @Override
    public Observable<String> saveLklMerchantThree(String productCode,
                                                   String part,
                                                   String submitFlag,
                                                   String flowNo,
                                                   String idDocCopy,
                                                   String idDocNational,
                                                   String privateIdDocCopy,
                                                   String privateIdDocNational,
                                                   String bankCopy,
                                                   String proveLetter,
                                                   String licenseCopy,
                                                   String storeEntrancePic,
                                                   String frontDeskPic,
                                                   String indoorPic,
                                                   String accountPic,
                                                   String organizePic,
                                                   String bankAccountPic) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("flowNo",flowNo);
        map.put("productCode",productCode);
        map.put("part","3");
        map.put("submitFlag",submitFlag);
        map.put("flowNo",flowNo);
        map.put("idDocCopy",idDocCopy);
        map.put("idDocNational",idDocNational);
        map.put("privateIdDocCopy",privateIdDocCopy);
        map.put("privateIdDocNational",privateIdDocNational);
        map.put("bankCopy",bankCopy);
        map.put("proveLetter",proveLetter);
        map.put("licenseCopy",licenseCopy);
        map.put("storeEntrancePic",storeEntrancePic);
        map.put("frontDeskPic",frontDeskPic);
        map.put("indoorPic",indoorPic);
        map.put("accountPic",accountPic);
        map.put("organizePic",organizePic);
        map.put("bankAccountPic",bankAccountPic);
        return getService().httpPost(url("customerIncomin/save"),map);
    }

    /**
     * The phone number comes from UserManager at call time instead of an argument, and is sent as
     * userPhone next to the caller's checkCode.
     */
    @Override
    public Observable<String> delAppUser(String checkCode) {
        HashMap<String,Object> map  = createMap();
        map.put("loginKey", UserManager.getLoginKey());
        map.put("userPhone",UserManager.getUserPhoneNo());
        map.put("checkCode",checkCode);
        return getService().httpPost(url("user/delAppUser"),map);
    }

    /**
     * Despite the name, this requests an SMS code on user/sendCheckCode with businessType LOGOFF.
     * Unlike the four getSmsCodeOf* calls, it adds no sign.
     */
    @Override
    public Observable<String> userCancelAccount(String phoneNo) {
        HashMap<String,Object> map  = createMap();
        map.put("phoneNo", phoneNo);
        map.put("businessType","LOGOFF");
        map.put("source","Android");
        return getService().httpPost(url("user/sendCheckCode"),map);
    }
}
