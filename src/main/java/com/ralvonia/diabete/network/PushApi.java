/*
 * Retrofit endpoints for push: reading the push type, and registering or unregistering a device by
 * regId through form-encoded POST bodies.
 */
package com.ralvonia.diabete.network;

import com.ralvonia.diabete.model.BaseResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

/**
 * logoutDevice sends its map as request headers, while registDevice carries no extra headers, only
 * deviceToken, pushType and regId as form fields.
 */
public interface PushApi {

    /**
     * 获取推送类型
     */
    @GET("push/getPushType")
    Observable<BaseResponse<String>> getPushType();

    /**
     * 反注册接口
     */
    @FormUrlEncoded
    @POST("push/logoutDevice")
    Observable<BaseResponse<Void>> logoutDevice(@HeaderMap Map<String, String> headerMap, @Field("regId") String regId);

    /**
     * 注册接口
     */
    @FormUrlEncoded
    @POST("push/registDevice")
    Observable<BaseResponse<Void>> registDevice(@Field("deviceToken") String deviceToken,
                                                @Field("pushType") int pushType, @Field("regId") String regId);

}
