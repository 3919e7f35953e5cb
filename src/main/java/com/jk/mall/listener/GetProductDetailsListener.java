/*
 * Callback that takes the product code of the newly chosen specification.
 */
package com.jk.mall.listener;

/**
 * 选择其他规格后按商品编码重新加载商品详情
 */
public interface GetProductDetailsListener {

    void getProductDetials(String productId);
}
