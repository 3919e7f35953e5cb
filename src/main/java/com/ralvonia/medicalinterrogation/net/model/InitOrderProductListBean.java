/*
 * One product line submitted when a pre-order is created; every field, amount included, is a
 * string, so a quantity of 2 travels as "2".
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 初始化预订单时提交的一个商品
 */
public class InitOrderProductListBean {
    private String productId;
    private String productName;
    private String amount;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
