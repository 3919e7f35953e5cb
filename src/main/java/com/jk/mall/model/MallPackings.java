/*
 * One packing option of a product. Choosing it means loading the product under productCode instead
 * of the current one.
 */
package com.jk.mall.model;

/**
 * 商品的一种包装规格
 */
public class MallPackings {

    /**
     * 该规格对应的商品编码
     */
    private String productCode;
    /**
     * 包装描述
     */
    private String packing;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }
}
