/*
 * Fetches the payment product code with a GET that takes no parameters, returned in a BaseResponse
 * envelope.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.BaseResponse;
import com.jk.mall.model.GetProductCode;

import retrofit2.http.GET;

import rx.Observable;

public interface MallPayProductCodeApi {
    @GET("/pay/create/getProductCode")
    Observable<BaseResponse<GetProductCode>> getProductCode();
}
