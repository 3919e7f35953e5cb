package com.jk.imlib.net.api;

import com.jk.imlib.net.entity.BaseResponse;
import com.jk.imlib.net.entity.LatestInterrogation;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative to the base URL set in ApiClient. isPushMsg is sent as the string "0" or "1".
 */
public interface ImLibApi {


    String SING_KEY = "YOUR_SIGN_KEY";

    /**
     * 医生端 最近咨询
     *
     * @param doctorId  医生id
     * @param isPushMsg 0 为不推送消息 1 为推送消息
     * @param patientId 病人id
     */
    @GET("im/api/askOp/getAskingData")
    Observable<BaseResponse<LatestInterrogation>> getLatestInterrogation(@Query("doctorId") String doctorId, @Query("isPushMsg") String isPushMsg, @Query("patientId") String patientId);


    /**
     * 病人端的最近咨询接口(带签名)
     *
     * @param doctorId  医生id
     * @param isPushMsg 0 为不推送消息 1 为推送消息
     * @param patientId 病人id
     * @param sign      用户加密字段
     */
    @GET("im/api/askOp/getAskingDataWithSign")
    Observable<BaseResponse<LatestInterrogation>> getLatestInterrogationPaient(@Query("doctorId") String doctorId, @Query("isPushMsg") String isPushMsg, @Query("patientId") String patientId, @Query("sign") String sign);


}
