package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.medicalinterrogation.net.model.AddressBaseResponse;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * DG接口
 */

public interface DongGuanApi {

    /**
     * 获取收货人地址
     */
    @GET("/PersonalCenter/getRecieverAddress")
    Call<AddressBaseResponse<List<ManagerAddress>>> getRecieverAddress(@Query("loginName") String loginName, @Query("timestamp") String timestamp, @Query("versionCode") String versionCode, @Query("sign") String sign);

    /**
     * 加入购物车
     */
    @GET("/ShoppingCar/AddShoppingCars")
    Observable<AddressBaseResponse> addShoppingCars(@Query("loginName") String loginName, @Query("Productid") String Productid, @Query("Number") String number, @Query("Timestamp") String Timestamp, @Query("deviceType") String deviceType, @Query("uniquedid") String uniquedid, @Query("Sign") String Sign);
}
