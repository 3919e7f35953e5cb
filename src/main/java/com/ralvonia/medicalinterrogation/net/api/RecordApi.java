package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DongGuanResponse;
import com.ralvonia.medicalinterrogation.net.model.GuangDongResponse;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PatientRecordBaseResponse;
import com.ralvonia.medicalinterrogation.net.model.PayWeixinBean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 病历接口
 */

public interface RecordApi {

    /**
     * 添加病历信息
     * 参数加密
     * 广东项目
     */
    @FormUrlEncoded @POST("patientRecord/create") Call<GuangDongResponse> createPatientRecord(
            @Field("body") String createPatientRecordCipher, @Field("sign") String sign);

    /**
     * 更新病历信息
     * 参数加密
     * 广东项目
     */
    @FormUrlEncoded @POST("patientRecord/update") Call<GuangDongResponse> updatePatientRecord(
            @Field("body") String updatePatientRecordCipher, @Field("sign") String sign);

    /**
     * 获取我的病历信息
     * 参数加密
     * 广东项目
     */
    @GET("patientRecord/list") Call<PatientRecordBaseResponse<String>> getPatientRecord(
            @Query("body") String patientIdCipher, @Query("sign") String sign);

    /**
     * 意向金支付 微信
     * 旧接口
     * 东莞项目
     */
    @FormUrlEncoded @POST("Wechat/pay") Observable<DongGuanResponse<PayWeixinBean>> mindPayWeixin(
            @Field("body") JSONObject wechatCipher);

    /**
     * 意向金支付 支付宝
     * 旧接口
     * 东莞项目
     */
    @FormUrlEncoded @POST("Alipay/pay") Observable<DongGuanResponse<String>> mindPayAlipay(
            @Field("body") JSONObject alipayCipher);

    /**
     * 处方支付 微信
     * 旧接口
     * 东莞项目
     */
    @GET("prescription/wechatPay") Observable<DongGuanResponse<PayWeixinBean>> prescriptionWeixin(
            @Query("orderCode") String orderCode, @Query("sum") String totalFee, @Query("paySource") String paySource,
            @Query("platform") String platform);

    /**
     * 处方支付 支付宝
     * 旧接口
     * 东莞项目
     */
    @GET("prescription/alipay") Observable<DongGuanResponse<String>> prescriptionAlipay(
            @Query("orderCode") String orderCode, @Query("sum") String totalFee, @Query("platform") String platform);

    /**
     * 查询订单状态
     * @param orderCode 加密后的订单编号
     */
    @GET("orders/{accessToken}/{otherOrderCode}")
    Observable<BaseResponse<OrderStatusBean>> getOrdresFromOtherOrderCode(@Path("accessToken") String token,
            @Path("otherOrderCode") String orderCode);
}
