/*
 * Retrofit call that requests WeChat payment parameters for an order.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallWeixinBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * All request data travels as one form field named body that holds a JSON string, which the caller
 * must build.
 */
public interface MallWxPayApi {

    //获取微信支付参数，body 为 JSON（accesstoken、loginName、timestamp、orderId、paySource）
    @FormUrlEncoded
    @POST("Wechat/pay")
    Observable<MallBaseModel<MallWeixinBean>> getWxInfo(@Field("body") String body);
}
