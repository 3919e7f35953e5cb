/*
 * Declares the Retrofit endpoints behind the discover features: knowledge categories and articles,
 * share info, comment messages, recommended articles, article search, the user's own replies and
 * the food library. Every call returns an RxJava Observable of a BaseResponse. Paged lists come
 * back as DividePage or FoodListBean. Paths are relative, so they resolve against the base URL of
 * the Retrofit instance that builds this interface, and no request is sent until the returned
 * Observable is subscribed.
 */
package com.ralvonia.diabete.network;

import com.ralvonia.diabete.model.ArticleInteractionMessage;
import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.DividePage;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.MyReplyBean;
import com.ralvonia.diabete.model.RecoKnowledge;
import com.ralvonia.diabete.model.ShareInfo;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Overloads differ only in which query keys are sent: getControlKnowledge without typeTwo and
 * getArticleInteractionMessage without limit simply leave those parameters out of the request.
 * Paging order varies between methods, so check each signature: most take page then limit,
 * getMyReplyMessage takes limit then page, and the food methods bind currentPage to the page key.
 */
public interface DiscoverApi {

    /**
     * 获取控糖知识类别
     */
    @GET("knowledge/listKnowledgeClass")
    Observable<BaseResponse<List<KnowledgeClass>>> getControlKnowledgeClassList(@Query("level") int level, @Query("parentId") int parentId);

    /**
     * 获取控糖知识
     */
    @GET("knowledge/listKnowledge")
    Observable<BaseResponse<DividePage<Knowledge>>> getControlKnowledge(@Query("typeOne") int typeOne, @Query("page") int page, @Query("limit") int limit);

    /**
     * 获取控糖知识
     */
    @GET("knowledge/listKnowledge")
    Observable<BaseResponse<DividePage<Knowledge>>> getControlKnowledge(@Query("typeOne") int typeOne, @Query("typeTwo") int typeTwo, @Query("page") int page, @Query("limit") int limit);

    /**
     * 获得分享信息
     */
    @GET("knowledge/getShare")
    Observable<BaseResponse<ShareInfo>> getShareInfo(@Query("id") int id);

    /**
     * 获取文章评论消息
     */
    @GET("knowledge/listCommentMsg")
    Observable<BaseResponse<ArticleInteractionMessage>> getArticleInteractionMessage(@Query("limit") int limit);

    /**
     * 获取文章评论消息
     */
    @GET("knowledge/listCommentMsg")
    Observable<BaseResponse<ArticleInteractionMessage>> getArticleInteractionMessage();

    /**
     * 获取精品文章
     */
    @GET("knowledge/getRecoKnowledge")
    Observable<BaseResponse<RecoKnowledge>> getRecoKnowledge(@Query("page") int page, @Query("limit") int limit);

    /**
     * 搜索文章
     */
    @GET("knowledge/searchKnowledge")
    Observable<BaseResponse<DividePage<Knowledge>>> searchKnowledge(@Query("keyword") String keyword,@Query("page") int page, @Query("limit") int limit);

    /**
     * 获取我的回复
     */
    @GET("comment/listMyComment")
    Observable<BaseResponse<DividePage<MyReplyBean>>> getMyReplyMessage(@Query("limit") int limit, @Query("page") int page);


    /**
     * 食物库首页
     */
    @GET("food/listFood")
    Observable<BaseResponse<FoodListBean>> foodListFood(@Query("type") int type, @Query("limit") int limit, @Query("page") int currentPage);

    /**
     * 搜索食物接口
     */
    @GET("food/searchFood")
    Observable<BaseResponse<FoodListBean>> foodSearchFood(@Query("content") String content, @Query("limit") int limit, @Query("page") int currentPage);

    /**
     * 常见食物
     */
    @GET("food/listCommonFood")
    Observable<BaseResponse<FoodListBean>> foodListCommonFood(@Query("limit") int limit, @Query("page") int currentPage);
}
