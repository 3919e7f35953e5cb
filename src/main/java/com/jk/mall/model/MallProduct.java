/*
 * Represents one product as it appears in product lists: code, platform id, name, size,
 * manufacturer, two prices, picture, amount and an int mark. Apart from plain accessors, it has
 * only toString, which prints every field for logging and debugging.
 */
package com.jk.mall.model;

/**
 * 所有list中的商品实体类
 */
public class MallProduct {

    @Override
    public String toString() {
        // String fields are printed in single quotes and ints without, so a missing name shows as
        // productName='null' while a zero amount shows as amount=0.
        return "MallProduct{" +
                "productCode='" + productCode + '\'' +
                ", platformId=" + platformId +
                ", productName='" + productName + '\'' +
                ", productSize='" + productSize + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", ourPrice='" + ourPrice + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", productPic='" + productPic + '\'' +
                ", amount=" + amount +
                ", emark=" + emark +
                '}';
    }


    /**
     * The trailing comments on these fields show sample values from the product list data.
     */
    private String productCode; //":"11",

    /**
     * As an int it reads as 0 when no value is supplied, so an unset id cannot be told apart from
     * a real id of 0.
     */
    private int platformId;//":0,

    private String productName;//":"感冒灵颗粒",

    private String productSize;//":"9g*10袋",

    private String manufacturer;

    /**
     * The price is kept as text such as "13.50"; compare prices as text and "9.00" sorts after
     * "13.50" because '9' is greater than '1', so parse before comparing or doing arithmetic.
     */
    private String ourPrice;//":"13.50",

    private String marketPrice;//":"16.08",

    private String productPic;

    /**
     * Defaults to 0 when not supplied, as in the sample.
     */
    private int amount;//":0,

    private int emark;//":3



    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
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

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getEmark() {
        return emark;
    }

    public void setEmark(int emark) {
        this.emark = emark;
    }


}
