/*
 * Static entry points to the network layer. It hands out the request and file API objects from
 * XytsApiImpl, and builds image URLs, the APK download URL and a JSON string of common parameters
 * through XytsHttpEngine.
 */
package com.quasavik.easybuy.net;

import com.quasavik.easybuy.utils.JsonUtil;
import com.quasavik.easybuy.utils.UserManager;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public final class HttpFactory {
    //请求接口
    public static XytsApi<Observable<String>> getHttpApi() {
        return XytsApiImpl.get();
    }

    //请求返回文件类型
    public static XytsFileApi<Observable<ResponseBody>> getFileApi() {
        return XytsApiImpl.getFile();
    }

    //图片URL
    public static String createImageUrl(String url) {
        // startsWith("http") also matches values beginning with "https", so absolute addresses
        // come back unchanged. Anything else, such as a relative path like upload/a.png, goes
        // through createImgUrl. A null url throws NullPointerException here.
        if (!url.startsWith("http"))
            return XytsHttpEngine.createImgUrl(url);
        return url;
    }

    //APK下载网址
    public static String getApkDownloadUrl() {
        return XytsHttpEngine.createApkDownloadUrl();
    }

    //公共参数
    public static String getWebParams(){
        HashMap<String, Object> params = XytsHttpEngine.createMap();
        // HashMap.put replaces any loginKey or userNo already present in the map from createMap,
        // so the current UserManager values are what get serialized.
        params.put("loginKey", UserManager.getLoginKey());
        params.put("userNo", UserManager.getUserNum());
        return JsonUtil.toJson(params);
    }
}
