/*
 * Fetches the banner list for the given platform and position codes, wrapped in a MallBaseMsgModel
 * envelope.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBannerBean;
import com.jk.mall.model.MallBaseMsgModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The path has no leading slash, so it keeps the base URL's path. Both int codes are always sent.
 */
public interface MallDiabetesApi {

    //获取轮播图

    @GET("banner/listBanner")
    Observable<MallBaseMsgModel<List<MallBannerBean>>> bannerListBanner(
            @Query("platform") int platform, @Query("position") int position);
}
