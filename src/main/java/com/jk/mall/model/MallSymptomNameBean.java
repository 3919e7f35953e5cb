/*
 * One quick-buy item: a display name and a picture name without extension, resolved under the
 * category's picFolder.
 */
package com.jk.mall.model;

/**
 * 快速购药中的一个药品分类项
 */
public class MallSymptomNameBean {

    private String itemName;
    /**
     * 图片名（不含扩展名）
     */
    private String picName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
