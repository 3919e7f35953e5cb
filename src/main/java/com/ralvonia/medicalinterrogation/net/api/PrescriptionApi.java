/*
 * Declares the prescription detail, order and payment endpoints reached through
 * ApiClient.getPrescriptionApi. Every path starts with a slash, so Retrofit resolves it from the
 * host root and drops the extra path segment of the base URL. This makes initOrder hit the same
 * endpoint as MedicalInterrogationApi.initOrderDirectly. Most methods emit a BaseResponse meant to
 * be unwrapped with ApiClient.pretreat.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 处方接口
 */

public interface PrescriptionApi {

    /**
     * 处方详情
     *
     * @param prescriptionId 处方id
     */
    @GET("/prescription/api/prescription/detail")
    Observable<BaseResponse<PrescriptionBean>> prescriptionDetail(@Query("prescriptionId") String prescriptionId);

    /**
     * 取消处方单
     */
    @FormUrlEncoded
    @POST("/order/api/order/cancelOrder")
    Observable<BaseResponse<PlaceOrderBean>> cancelOrder(@Field("orderCode") String orderCode);

    /**
     * 一步下单
     * withToken 后台会获取
     */
    @FormUrlEncoded
    @POST("/order/api/order/initOrder")
    Observable<BaseResponse<InitOrderBean>> initOrder(@Field("cityCode") String cityCode, @Field("prescriptionId") String prescriptionId);
    /**
     * Unlike the other methods, this Observable emits a PlaceOrderBean parsed straight from the
     * body, not wrapped in BaseResponse. ApiClient.pretreat therefore cannot be applied, and a
     * failed server status is not turned into ResponseException.
     */
    @FormUrlEncoded
    @POST("/order/api/order/placeOrder")
    Observable<PlaceOrderBean> placeOrder(@Field("deliveryAddressId") String addressId, @Field("invoice") String receiver, @Field("orderNotes") String deliveryNote, @Field("prescriptionCode") String courseCode,@Field("paymentType") String payType,@Field("prescriptionId") String prescriptionId);


    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("/pay/commit/orderPay")
    Observable<BaseResponse<String>> orderPay(@Field("accountId") String accountId, @Field("bizSn") String bizSn, @Field("content") String content
            , @Field("openId") String openId, @Field("patientId") String patientId, @Field("payType") String payType, @Field("productCode") String productCode);
}
