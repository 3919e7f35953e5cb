/*
 * One merchant's block in a mall cart or order: merchant ids and payment type, integer totals for
 * postage, product counts, discount and price, that merchant's goods, two selection flags, and
 * invoice header and remark text. The totals are stored as given, because nothing here sums
 * businessGoodsList into them, so they change only through their setters. Each MallGood can point
 * back to its block through its own mallAllGoods field.
 */
package com.jk.mall.model;

import java.util.List;

public class MallAllGoods {

    private String businessId;
    private String businessName;
    private String businessPaymentType;
    private String businessPlatformId;
    // 运费
    private int businessPostCost;
    /**
     * The count and amount fields are plain ints that default to 0 until set, and this class fixes
     * no unit for them.
     */
    private int businessProductCount;
    private int businessSelectProductCount;
    private int businessTotalDiscount;
    // 查询商品合计
    private int businessTotalPrice;
    // 商品
    private List<MallGood> businessGoodsList;
    /**
     * isCheckd and isEditChecked are independent. Setting either one leaves the other unchanged,
     * along with every MallGood's own flags.
     */
    private boolean isCheckd;
    private boolean isEditChecked;
    // 开票信息
    public String billHead = "";

    /**
     * billHead and remarkInfo are public and start as empty strings, so unlike the private String
     * fields they are never null unless a caller assigns null.
     */
    public String remarkInfo = "";

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessPaymentType() {
        return businessPaymentType;
    }

    public void setBusinessPaymentType(String businessPaymentType) {
        this.businessPaymentType = businessPaymentType;
    }

    public String getBusinessPlatformId() {
        return businessPlatformId;
    }

    public void setBusinessPlatformId(String businessPlatformId) {
        this.businessPlatformId = businessPlatformId;
    }

    public int getBusinessPostCost() {
        return businessPostCost;
    }

    public void setBusinessPostCost(int businessPostCost) {
        this.businessPostCost = businessPostCost;
    }

    public int getBusinessProductCount() {
        return businessProductCount;
    }

    public void setBusinessProductCount(int businessProductCount) {
        this.businessProductCount = businessProductCount;
    }

    public int getBusinessSelectProductCount() {
        return businessSelectProductCount;
    }

    public void setBusinessSelectProductCount(int businessSelectProductCount) {
        this.businessSelectProductCount = businessSelectProductCount;
    }

    public int getBusinessTotalDiscount() {
        return businessTotalDiscount;
    }

    public void setBusinessTotalDiscount(int businessTotalDiscount) {
        this.businessTotalDiscount = businessTotalDiscount;
    }

    public int getBusinessTotalPrice() {
        return businessTotalPrice;
    }

    public void setBusinessTotalPrice(int businessTotalPrice) {
        this.businessTotalPrice = businessTotalPrice;
    }

    /**
     * Returns the stored list itself, which is null until set, so changes made through it show up
     * in this object.
     */
    public List<MallGood> getBusinessGoodsList() {
        return businessGoodsList;
    }

    public void setBusinessGoodsList(List<MallGood> businessGoodsList) {
        this.businessGoodsList = businessGoodsList;
    }

    public boolean isCheckd() {
        return isCheckd;
    }

    public void setCheckd(boolean checkd) {
        isCheckd = checkd;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    public void setEditChecked(boolean editChecked) {
        isEditChecked = editChecked;
    }
}
