/*
 * Cart count as a string, so parse it before showing a badge or comparing.
 */
package com.jk.mall.model;

/**
 * 购物车商品数量
 */
public class MallShoppingCarCount {

    private String shoppingCarCount;

    public String getShoppingCarCount() {
        return shoppingCarCount;
    }

    public void setShoppingCarCount(String shoppingCarCount) {
        this.shoppingCarCount = shoppingCarCount;
    }
}
