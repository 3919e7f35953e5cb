/*
 * One product line of an unpaid order. Its string fields are kept as received, so callers convert
 * quantity and price themselves. It implements Serializable so whole instances can be written with
 * standard Java serialization.
 */
package com.jk.mall.model;

import java.io.Serializable;

/**
 * 待支付订单中的一个商品
 */
public class MallOrderDetailsItem implements Serializable {

    /**
     * Fixed version id. Serialized data stays readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 3120586442719834211L;

    /**
     * Product identifier as a string. It is not checked for presence or format here.
     */
    private String productID;
    private String productName;
    /**
     * 商品数量
     */
    private String procuctNum;
    /**
     * 商品总价（单位：分）
     */
    private String productTotalPrice;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProcuctNum() {
        return procuctNum;
    }

    public void setProcuctNum(String procuctNum) {
        this.procuctNum = procuctNum;
    }

    /**
     * In fen as a string, so "2500" means 25.00 yuan for the whole line, not per unit.
     */
    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public void setProductTotalPrice(String productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }
}
