package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 支付接口
 */

public interface PayApi {

    /**
     * 意向金signStr微信
     */
    @FormUrlEncoded @POST("create/mindPay") Observable<BaseResponse<String>> mindPay(@Field("bizSn") String bizSn,
            @Field("content") String content, @Field("payType") String payType,
            @Field("productCode") String productCode);

    /**
     * 问诊费signStr微信支付宝
     */
    @FormUrlEncoded @POST("create/askPay") Observable<BaseResponse<String>> askPay(@Field("bizSn") String bizSn,
            @Field("content") String content, @Field("payType") String payType,
            @Field("productCode") String productCode);

    /**
     * 药品费signStr微信支付宝
     */
    @FormUrlEncoded @POST("create/orderPay") Observable<BaseResponse<String>> orderPay(
            @Field("accountId") String accountId, @Field("bizSn") String bizSn, @Field("content") String content,
            @Field("openId") String openId, @Field("patientId") String patientId, @Field("payType") String payType,
            @Field("productCode") String productCode);

}
