package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.DrugDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 药品详情接口
 */

public interface DrugApi {

    /**
     * 药品详情
     */
    @GET("/details/api/mobile/mainData/{productCode}")
    Observable<DrugDetail> getDrugDetail(@Path("productCode") String  productCode);
}
