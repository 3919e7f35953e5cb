/*
 * Posts a single form field, paramName, and gets back a list of MallQuickBuyMedicineBean in a
 * MallBaseMsgModel envelope. A null paramName is left out of the form.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBaseMsgModel;
import com.jk.mall.model.MallQuickBuyMedicineBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MallMedicineInfoApi {


    //获取商城的商品列表
   @FormUrlEncoded
   @POST("/doctor-server/category/list")
    Observable<MallBaseMsgModel<List<MallQuickBuyMedicineBean>>> medicineInfo(@Field("paramName") String paramName);
}
