/*
 * One category in quick medicine buying. Each MallSymptomNameBean item's picName is combined with
 * this picFolder to locate its image.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 快速购药的一个大类
 */
public class MallQuickBuyMedicineBean {

    private String categoryName;
    /**
     * 该类图片所在的目录
     */
    private String picFolder;
    /**
     * Items shown under categoryName. They may be null when the payload has none.
     */
    private List<MallSymptomNameBean> symptomNames;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPicFolder() {
        return picFolder;
    }

    public void setPicFolder(String picFolder) {
        this.picFolder = picFolder;
    }

    public List<MallSymptomNameBean> getSymptomNames() {
        return symptomNames;
    }

    public void setSymptomNames(List<MallSymptomNameBean> symptomNames) {
        this.symptomNames = symptomNames;
    }
}
