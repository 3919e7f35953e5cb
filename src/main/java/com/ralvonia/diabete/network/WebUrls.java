/*
 * Builds links to the web pages served from RequestUrls.WEB_HOST, using hash-fragment routes with
 * values appended as plain text, and reads the current user's id from Session.
 */
package com.ralvonia.diabete.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvonia.diabete.ui.discover.bean.FoodAnalysisBean;

import java.util.ArrayList;
import java.util.List;

public class WebUrls {

    public static String buildFoodAnalysisUrl(FoodAnalysisBean foodAnalysisBean) {
        List<FoodAnalysisBean> list = new ArrayList<>();
        list.add(foodAnalysisBean);
        return buildFoodAnalysisUrl(list);
    }

    /**
     * Each food becomes an object with foodId and consumption; the JSON array text is appended
     * without URL encoding, and an empty list gives foods=[].
     */
    public static String buildFoodAnalysisUrl(List<FoodAnalysisBean> foodAnalysisBeans) {
        JSONArray foods = new JSONArray();
        for (FoodAnalysisBean foodAnalysisBean : foodAnalysisBeans) {
            JSONObject food = new JSONObject();
            food.put("foodId", foodAnalysisBean.getId());
            food.put("consumption", foodAnalysisBean.getSize());
            foods.add(food);
        }
        return RequestUrls.WEB_HOST + "#/allfood?foods=" + foods.toJSONString();
    }

    /**
     * The id is concatenated as is, so a null id yields the text null in the link.
     */
    public static String buildFoodLibraryUrl(String foodId) {
        String websiteUrl = RequestUrls.WEB_HOST + "#/nutrition?id=" + foodId;
        return websiteUrl;
    }

    public static String buildKnowledgeUrl(int id) {
        return RequestUrls.WEB_HOST + "#/Knowledge?id=" + id;
    }

    public static String connectFriends(String userId) {
        return RequestUrls.WEB_HOST + "#/connectFriends?userId=" + userId;
    }

    /**
     * Returns null when Session has no user info.
     */
    public static String getUserId() {
        String userId = null;
        Session session = Session.getSession();
        if (session != null && session.getUserInfo() != null) {
            userId = session.getUserInfo().getUserid();
        }
        return userId;
    }

}
