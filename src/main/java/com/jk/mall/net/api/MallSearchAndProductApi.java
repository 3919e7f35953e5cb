/*
 * Searches products by keyword one page at a time, returning a MallSearchMedicine result in a
 * MallBaseModel envelope.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallSearchMedicine;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paging values are passed as strings here. Any argument passed as null is dropped from the query
 * instead of being sent empty.
 */
public interface MallSearchAndProductApi {
    //搜索特色
    @GET("/HomePage/searchByWord")
    Observable<MallBaseModel<MallSearchMedicine>> searchMedicine(@Query("searchWord") String searchWord,
                                                                 @Query("searchType") String searchType,
                                                                 @Query("currentPage") String currentPage,
                                                                 @Query("pagerows") String pagerows,
                                                                 @Query("isFetch") String isFetch);
}
