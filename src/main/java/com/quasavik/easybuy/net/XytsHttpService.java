/*
 * Declares the Retrofit endpoints; every method takes its target through @Url, so callers pass
 * either a path relative to the base host or a full address. String results go through the scalars
 * converter.
 */
package com.quasavik.easybuy.net;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface XytsHttpService {

    @GET
    Observable<String> httpGet(@Url String url);

    @POST
    Observable<String> httpPost(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> httpPost(@Url String url, @FieldMap Map<String, Object> parameters);

    @GET
    Observable<String> httpGet(@Url String url, @QueryMap Map<String, Object> parameters);

    @GET
    @Streaming
    Observable<ResponseBody> httpGetDownloadFile(@Url String url, @QueryMap Map<String, Object> parameters);

    @Multipart
    @POST
    Observable<String> httpPostUploadImage(@Url String url, @PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part file);

}
