/*
 * One page of medicine search results: the products plus totalPage, which bounds how far paging
 * can go.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 药品搜索结果（一页）
 */
public class MallSearchMedicine {

    /**
     * 总页数
     */
    private int totalPage;
    /**
     * Items on this page only. It may be empty or null on the last page.
     */
    private List<MallProduct> productResults;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MallProduct> getProductResults() {
        return productResults;
    }

    public void setProductResults(List<MallProduct> productResults) {
        this.productResults = productResults;
    }
}
