/*
 * Holds the full detail of one product for the detail view: identity, prices, description text,
 * stock, seller, favourites state, packings, certificate images and display labels. The first
 * group of fields is private with accessors; the later group is public and also has accessors, so
 * the same value can be read or written either way. Most values are strings, including ones whose
 * sample data is numeric or boolean, so callers compare and parse them as text.
 */
package com.jk.mall.model;

import java.util.ArrayList;

/**
 * 医疗馆商品详情信息实体
 */

public class MallProductInfo {


    private String productCode;//":"2bc88a21-9a6f-4ff3-a277-cb8471cd17a2",

    private String productName;//":"测试28070703",

    private String packing;//":"瓶",

    private String Manufacturer;//":"测试28070703",

    /**
     * The sample shows a bare number (62.1) but the field is a String, so reading it as a number
     * means parsing.
     */
    private String ourPrice;//":62.1,

    private String marketPrice;//":62.1,

    private String productSpecialInfo;//":"123",

    private String productEffect;//":"123",

    private String productDescription;//":"123",

    private String eMark;//":"1",

    private String iShopCart;//":"1",

    /**
     * Stays false when not supplied, so "absent" and "false" look the same.
     */
    private boolean isContainOTC;//":true,

    /**
     * The sample value is the number 1, but the field is a String, so a check against it has to
     * compare with "1".
     */
    private String isSell;//":1,

    private boolean isThirdProduct;

    /**
     * Stays 0 when not supplied, so an unknown count reads as out of stock.
     */
    private int productLeft;//":1869,

    private String sellerInfo;//":"",

    private String collectionId;//":"",

    /**
     * Public, so callers can replace the list directly instead of going through setPackings.
     */
    public ArrayList<MallPackings> packings;
    public String priceType;//":"",
    public String priceReduce;//":"",
    public String productActivityType;//":"",
    public String userEvaluateNum;//":"0%(0人评价)",
    public String coursOfTreatment;//":"",
    public String goodEvaluateRate;//":"0%(0人评价)",
    public String monthSales;//":"月销量1件",
    /**
     * Held as text, so a flag value here is compared as a string rather than read as a boolean.
     */
    public String refundGuaranteeDesciptions;//":"",  打了这个标签为 true
    public String freight;//":"",
    /**
     * Capitalised names such as Manual, OTCLevel and MerchantService give field keys that differ
     * from their getter names (getManual yields the property "manual").
     */
    public String Manual;//":"",  打了这个标签为1
    public String slogan;//":"",
    public String OTCLevel;//":"",
    public String MerchantService;//":"",
    public ArrayList<MallCertificateImage> certificateImageLists;
    /**
     * Read via isCollection(), so JavaBeans introspection names this property "collection", as it
     * does "containOTC" and "thirdProduct" for the other is-prefixed booleans.
     */
    public boolean isCollection;//":false,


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

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        // The parameter differs from the field only in case, so plain assignment without this
        // still sets the field.
        Manufacturer = manufacturer;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProductSpecialInfo() {
        return productSpecialInfo;
    }

    public void setProductSpecialInfo(String productSpecialInfo) {
        this.productSpecialInfo = productSpecialInfo;
    }

    public String getProductEffect() {
        return productEffect;
    }

    public void setProductEffect(String productEffect) {
        this.productEffect = productEffect;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String geteMark() {
        return eMark;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    public String getiShopCart() {
        return iShopCart;
    }

    public void setiShopCart(String iShopCart) {
        this.iShopCart = iShopCart;
    }

    public boolean isContainOTC() {
        return isContainOTC;
    }

    public void setContainOTC(boolean containOTC) {
        isContainOTC = containOTC;
    }

    public String getIsSell() {
        return isSell;
    }

    public void setIsSell(String isSell) {
        this.isSell = isSell;
    }

    public boolean isThirdProduct() {
        return isThirdProduct;
    }

    public void setThirdProduct(boolean thirdProduct) {
        isThirdProduct = thirdProduct;
    }

    public int getProductLeft() {
        return productLeft;
    }

    public void setProductLeft(int productLeft) {
        this.productLeft = productLeft;
    }

    public String getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(String sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCoursOfTreatment() {
        return coursOfTreatment;
    }

    public void setCoursOfTreatment(String coursOfTreatment) {
        this.coursOfTreatment = coursOfTreatment;
    }

    public ArrayList<MallPackings> getPackings() {
        return packings;
    }

    public void setPackings(ArrayList<MallPackings> packings) {
        this.packings = packings;
    }

    public String getGoodEvaluateRate() {
        return goodEvaluateRate;
    }

    public void setGoodEvaluateRate(String goodEvaluateRate) {
        this.goodEvaluateRate = goodEvaluateRate;
    }

    public ArrayList<MallCertificateImage> getCertificateImageLists() {
        return certificateImageLists;
    }

    public void setCertificateImageLists(ArrayList<MallCertificateImage> certificateImageLists) {
        this.certificateImageLists = certificateImageLists;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getRefundGuaranteeDesciptions() {
        return refundGuaranteeDesciptions;
    }

    public void setRefundGuaranteeDesciptions(String refundGuaranteeDesciptions) {
        this.refundGuaranteeDesciptions = refundGuaranteeDesciptions;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPriceReduce() {
        return priceReduce;
    }

    public void setPriceReduce(String priceReduce) {
        this.priceReduce = priceReduce;
    }

    public String getProductActivityType() {
        return productActivityType;
    }

    public void setProductActivityType(String productActivityType) {
        this.productActivityType = productActivityType;
    }

    public String getUserEvaluateNum() {
        return userEvaluateNum;
    }

    public void setUserEvaluateNum(String userEvaluateNum) {
        this.userEvaluateNum = userEvaluateNum;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getOTCLevel() {
        return OTCLevel;
    }

    public void setOTCLevel(String OTCLevel) {
        this.OTCLevel = OTCLevel;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getMerchantService() {
        return MerchantService;
    }

    public void setMerchantService(String merchantService) {
        MerchantService = merchantService;
    }

    public String getManual() {
        return Manual;
    }

    public void setManual(String manual) {
        Manual = manual;
    }
}
