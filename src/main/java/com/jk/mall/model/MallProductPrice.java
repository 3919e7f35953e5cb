/*
 * Unlike most prices here this is an int, so 1990 is used directly as 19.90 yuan.
 */
package com.jk.mall.model;

/**
 * 修改购物车商品数量后的商品单价（单位：分）
 */
public class MallProductPrice {

    private int productPrice;

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }
}
