/*
 * Builds the Retrofit service used for network calls, and builds full download URLs with signed or
 * unsigned query strings. invoke() creates a new engine, then a new OkHttpClient and Retrofit, so
 * returned services share no connection pool or other state. The client has 15-second connect and
 * read timeouts and an interceptor that adds fixed app headers to every request. The static
 * helpers start from the common parameters in createMap, add loginKey when one exists, and join
 * the keys in sorted order after the base host plus a path from XytsHttpUrl.
 */
package com.quasavik.easybuy.net;

import android.text.TextUtils;

import com.quasavik.easybuy.BuildInfo;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SignUtil;
import com.quasavik.easybuy.utils.UserManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Has only a private constructor, so instances exist only briefly inside invoke().
 */
final class XytsHttpEngine {
    private static final String TAG = "XytsHttpEngine";

    /**
     * Rebuilds the whole client stack on every call, so each returned service has its own
     * OkHttpClient and connection pool.
     */
    static XytsHttpService invoke() {
        return new XytsHttpEngine().getRetrofit().create(XytsHttpService.class);
    }

    /**
     * Retrofit tries converter factories in the order they are added, so Scalars claims String and
     * primitive bodies before Gson, which would try to parse them as JSON. createAsync makes calls
     * run through OkHttp's enqueue, so the network work runs off the subscribing thread.
     */
    private Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(XytsHttpEngine.getBaseHost())
                .client(initOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Retrofit.Builder.baseUrl rejects a URL whose path does not end in "/", so this value ends
     * with a slash whenever build() succeeds, and url() can append a relative path directly.
     */
    private static String getBaseHost() {
        return BuildInfo.URL_HTTP_REQUEST;
    }

    private XytsHttpEngine() {

    }

    /**
     * Only the read and connect timeouts are set; the write timeout stays at OkHttp's default.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS);
        // This is an application interceptor, so it runs once per call, before OkHttp follows
        // redirects or retries.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // newBuilder copies the original request, so the method, URL and body set by the
                // service method are kept and only headers are added.
                return chain.proceed(addHeaders(chain.request().newBuilder()).build());
            }
        });
        return okHttpClientBuilder.build();
    }

    /**
     * addHeader appends rather than replaces, so a header of the same name set on the service
     * method would be sent twice. The literal "5.8.0" is separate from BuildInfo.APP_VERSION_CODE
     * and from the "version" value in createMap, so a version bump has to update each one.
     */
    private Request.Builder addHeaders(Request.Builder builder) {
        builder.addHeader("appVersionName", "5.8.0");
        builder.addHeader("appVersionCode", BuildInfo.APP_VERSION_CODE);
        builder.addHeader("deviceSource", "android");
        builder.addHeader("app-language", "zh_cn");
        return builder;
    }

    /**
     * 获取API动态路径
     *
     * @param api 想要获取的接口名
     * @return 完整URL
     */
    static String url(String api) {
        return XytsHttpEngine.getBaseHost() + api;
    }

    /**
     * 创建业务参数集合
     *
     * @return 业务参数集合
     */
    static HashMap<String, Object> createMap() {
        // Returns a new mutable map on each call, so callers can add keys without affecting other
        // requests; it always starts with these five entries.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appVersionCode", BuildInfo.APP_VERSION_CODE);
        params.put("appCode", "HM_PARTNER");
        params.put("version", "5.8.0");
        params.put("osType", "Android");
        params.put("deviceType", AppUtil.getPhoneModel());
        return params;
    }

    /**
     * 获取图片下载地址
     *
     * @param filePath 图片路径
     * @return 完整URL
     */
    static String createImgUrl(String filePath) {
        // Unlike createApkDownloadUrl, this adds no sign parameter.
        HashMap<String, Object> params = createMap();
        params.put("filePath", filePath);
        String loginKey = UserManager.getLoginKey();
        // TextUtils.isEmpty treats null and "" alike, so the key is left out entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(loginKey)) {
            params.put("loginKey", loginKey);
        }
        String url = url(XytsHttpUrl.IMAGE_FILE_DOWNLOAD);
        //下面的内容为拼接为url
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting makes the order repeatable. With a login key the order is appCode,
        // appVersionCode, deviceType, filePath, loginKey, osType, version, because String
        // comparison puts "appCode" before "appVersionCode" ('C' < 'V').
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // String.valueOf turns a null value into the text "null".
            String value = String.valueOf(params.get(key));
            try {
                // URLEncoder uses form encoding, so a space becomes "+". UTF-8 is always
                // available, so the catch leaves the raw value only in theory.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
            }
            // The map always holds at least the five createMap entries, so the query is never
            // empty: "?" goes before the first pair and "&" before each later one.
            if (i == 0) {
                builder.append("?");
            }
            if (i > 0) {
                builder.append("&");
            }
            builder.append(key).append("=").append(value);
        }
        return url + builder.toString();
    }

    /**
     * 获取APK下载地址
     *
     * @return 完整URL
     */
    static String createApkDownloadUrl() {
        HashMap<String, Object> params = createMap();
        String loginKey = UserManager.getLoginKey();
        if (!TextUtils.isEmpty(loginKey)) {
            params.put("loginKey", loginKey);
        }
        // The sign is computed over a copy taken before "sign" is added, so it never covers itself
        // and SignUtil cannot change the map being sent.
        String sign = SignUtil.getSign(new HashMap<>(params));
        // "sign" then goes through the same sort, landing between "osType" and "version".
        params.put("sign", sign);
        String url = url(XytsHttpUrl.APP_DOWNLOAD);
        //下面的内容为拼接为url
        List<String> keys = new ArrayList<>(params.keySet());
        // Same assembly as in createImgUrl; the only difference is the sign entry in the map.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = String.valueOf(params.get(key));
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
            }
            if (i == 0) {
                builder.append("?");
            }
            if (i > 0) {
                builder.append("&");
            }
            builder.append(key).append("=").append(value);
        }
        return url + builder.toString();
    }

    private static final class HttpLogger implements HttpLoggingInterceptor.Logger {

        /**
         * Drops every message it receives.
         */
        @Override
        public void log(String message) {
        }
    }
}
