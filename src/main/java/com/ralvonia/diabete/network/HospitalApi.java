/*
 * Retrofit endpoints for app version info and the full area and region list, each returning a
 * BaseResponse Observable resolved against the Retrofit base URL.
 */
package com.ralvonia.diabete.network;

import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.City;
import com.ralvonia.diabete.model.Version;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface HospitalApi {

    @GET("core/api/version/info")
    Observable<BaseResponse<Version>> versionInfo();

    /**
     * 获取地区信息
     */
    @GET("core/api/baseData/getAllAreaRegion")
    Observable<BaseResponse<List<City>>> getCitySet();

}
