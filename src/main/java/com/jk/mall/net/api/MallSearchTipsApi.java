/*
 * Retrofit declaration for keyword-based search suggestions returned as a list of Tip.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.Tip;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The leading slash makes Retrofit resolve the path from the host root, dropping any path in the
 * base URL.
 */
public interface MallSearchTipsApi {

    //根据关键词获取搜索提示
    @GET("/HomePage/getSearchTips")
    Observable<MallBaseModel<List<Tip>>> tipsByKeyWord(@Query("keyWord") String keyWord);
}
