/*
 * Retrofit declarations for product favourites: check, add, remove and a paged list, each keyed by
 * userId and productId.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.FavouriteProduct;
import com.jk.mall.model.MallBaseErrorModel;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallNewCode;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The check, delete and list calls return MallBaseErrorModel and are unwrapped through
 * ModelErrorTransfer, while add returns MallBaseModel. Page index and size are sent as strings.
 */
public interface MallHostApi {

    //校验用户是否收藏过商品（已收藏返回成功）
    @GET("favorite/product/check")
    Observable<MallBaseErrorModel<MallNewCode>> favoriteChecked(@Query("userId") String userId, @Query("productId") String productId, @Query("merchantId") String merchantId);

    //收藏商品
    @GET("favorite/product/add")
    Observable<MallBaseModel<String>> favoriteproductAdd(@Query("userId") String userId, @Query("productId") String productId);

    //取消收藏商品
    @GET("favorite/product/delete")
    Observable<MallBaseErrorModel<String>> favoriteProductDelete(@Query("userId") String userId, @Query("productId") String productId);

    //收藏的商品列表
    @GET("favorite/product/list")
    Observable<MallBaseErrorModel<FavouriteProduct>> favoriteProductList(@Query("userId") String userId, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize);
}
