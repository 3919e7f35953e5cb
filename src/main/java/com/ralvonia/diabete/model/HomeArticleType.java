package com.ralvonia.diabete.model;

import android.text.TextUtils;

public enum  HomeArticleType {
    //公告
    ANNOUNCEMENT("1","公告"),
    //促销
    PROMOTION("2","促销"),
    //活动
    ACTIVITY("3","活动"),
    //最新
    NEWEST("4","最新"),
    //热门
    HOT("5", "热门");

    private String typeValue;
    private String title;

    HomeArticleType(String typeValue, String title) {
        this.typeValue = typeValue;
        this.title = title;
    }

    /**
     * Unknown or null type values fall back to ANNOUNCEMENT, so every article still gets a title.
     */
    public static HomeArticleType setType(String typeValue) {
        for (HomeArticleType articleType : HomeArticleType.values()) {
            if(TextUtils.equals(articleType.typeValue, typeValue)){
                return articleType;
            }
        }
        return HomeArticleType.ANNOUNCEMENT;
    }

    public String getTitle() {
        return title;
    }
}
