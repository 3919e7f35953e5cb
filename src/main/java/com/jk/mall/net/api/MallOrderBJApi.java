/*
 * Sends order cancellation and payment creation as form-encoded POSTs, each carrying per-call
 * headers from a map the caller builds. Replies are read in the BaseResponse envelope.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.BaseResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

public interface MallOrderBJApi {
    @FormUrlEncoded
    @POST("/order/api/order/cancelOrder")
    Observable<BaseResponse<String>> cancelOrder(@HeaderMap Map<String, String> map,@Field("orderCode") String orderCode);

    /**
     * Each argument becomes its own form field, and a null field is dropped rather than sent
     * empty. A null header map, or a null value inside it, makes Retrofit throw instead.
     */
    @FormUrlEncoded
    @POST("/pay/create/orderPay")
    Observable<BaseResponse<String>> orderPay(@HeaderMap Map<String, String> map,
                                              @Field("accountId") String accountId,
                                              @Field("bizSn") String bizSn,
                                              @Field("content") String content,
                                              @Field("openId") String openId,
                                              @Field("patientId") String patientId,
                                              @Field("payType") String payType,
                                              @Field("productCode") String productCode);
}
