/*
 * One search suggestion; searchResult holds the suggested text.
 */
package com.jk.mall.model;

/**
 * 搜索提示词
 */
public class Tip {

    private String searchResult;

    public String getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }
}
