/*
 * Describes one product row with names, codes, image paths and int price fields, read and written
 * only through plain accessors with no derived values. The four fields marked JSONField(serialize
 * = false) are left out whenever fastjson writes this object. Unlike the Parcelable models beside
 * it, this class can't go into an Android Parcel as it stands.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.alibaba.fastjson.annotation.JSONField;

public class HealthProductListBean {

    /**
     * Every price field here is an int, so amounts with a fractional part can only be held if the
     * source sends them in a smaller unit. The class itself does no conversion.
     */
    private int mobilephoneUrl;
    private int priceCommission;
    private int priceSale;
    private String classCode;
    private String commonTitle;
    private String dosage;
    /**
     * The three image strings are kept separately with no fallback between them; each getter
     * returns only its own value, which may be null.
     */
    private String img100;
    private String img180;
    private String img320;
    /**
     * mainProductCode is an int while productCode is a String; nothing here converts or checks one
     * against the other.
     */
    private int mainProductCode;
    private String manufacturer;
    private int marketPrice;
    private int ourPrice;
    private String packing;
    private int prescriptionType;
    private String productCode;
    private String productName;
    private int productStatusType;
    private int purchasePrice;
    private String unit;

    // 以下字段不参与序列化
    @JSONField(serialize = false)
    private int number;//药品数量
    @JSONField(serialize = false)
    private boolean selected;//是否勾选
    @JSONField(serialize = false)
    private boolean isTitleItem;//是否是标题item
    @JSONField(serialize = false)
    private String des;//分类描述

    public int getMobilephoneUrl() {
        return mobilephoneUrl;
    }

    public void setMobilephoneUrl(int mobilephoneUrl) {
        this.mobilephoneUrl = mobilephoneUrl;
    }

    public int getPriceCommission() {
        return priceCommission;
    }

    public void setPriceCommission(int priceCommission) {
        this.priceCommission = priceCommission;
    }

    public int getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(int priceSale) {
        this.priceSale = priceSale;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getCommonTitle() {
        return commonTitle;
    }

    public void setCommonTitle(String commonTitle) {
        this.commonTitle = commonTitle;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getImg100() {
        return img100;
    }

    public void setImg100(String img100) {
        this.img100 = img100;
    }

    public String getImg180() {
        return img180;
    }

    public void setImg180(String img180) {
        this.img180 = img180;
    }

    public String getImg320() {
        return img320;
    }

    public void setImg320(String img320) {
        this.img320 = img320;
    }

    public int getMainProductCode() {
        return mainProductCode;
    }

    public void setMainProductCode(int mainProductCode) {
        this.mainProductCode = mainProductCode;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(int ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public int getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductStatusType() {
        return productStatusType;
    }

    public void setProductStatusType(int productStatusType) {
        this.productStatusType = productStatusType;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTitleItem() {
        return isTitleItem;
    }

    /**
     * Writes the isTitleItem field; the parameter name drops the field's is prefix.
     */
    public void setTitleItem(boolean titleItem) {
        isTitleItem = titleItem;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
