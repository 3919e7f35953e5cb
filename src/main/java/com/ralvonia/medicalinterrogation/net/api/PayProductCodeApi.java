package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.GetProductCode;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 支付productCode接口
 */

public interface PayProductCodeApi {

    /**
     * 获取支付CODE
     */
    @GET("/pay/create/getProductCode")
    Observable<BaseResponse<GetProductCode>> getProductCode();
}
