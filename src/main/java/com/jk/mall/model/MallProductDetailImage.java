/*
 * One detail image. Only the relative path is held, and the caller prefixes the image base
 * address.
 */
package com.jk.mall.model;

/**
 * 商品详情图片
 */
public class MallProductDetailImage {

    /**
     * 图片路径（相对于商品图片地址）
     */
    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
