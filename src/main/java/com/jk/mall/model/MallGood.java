/*
 * One product in a mall cart: ids and codes, picture and name, several price fields kept as
 * Strings, an int quantity, attached gifts, a back-reference to its merchant group and two
 * selection flags. Nothing is computed here, and each accessor reads or writes one field.
 * MallAllGoods holds this object in businessGoodsList and this object holds that group in
 * mallAllGoods, which forms a cycle, so any code walking both links must stop at one of them.
 */
package com.jk.mall.model;

import java.util.List;

public class MallGood {

    // 商品id
    private String productId;
    private String productPic;
    private String productName;
    private String productCode;
    private String productImageUrl;
    private String packing;
    private String marketPrice;
    private String productSize;
    //商城价
    private String ourPrice;
    /**
     * The price fields marketPrice, ourPrice, productPrice and productMarketPrice are independent
     * Strings. No setter copies or converts between them, so each must be filled by whoever needs
     * it.
     */
    private String productPrice;
    private String productMarketPrice;
    /**
     * productNum is the only numeric field. It defaults to 0, and nothing here bounds it.
     */
    private int productNum;
    private String productLeft;
    private String productObainWay;
    private String iShopCart;
    private String eMark;
    private List<MallGift> gifts;
    // 所属商家
    public MallAllGoods mallAllGoods;
    /**
     * These per-item flags are separate from the group's isCheckd and isEditChecked, and keeping a
     * group flag in step with its items is left to callers.
     */
    private boolean isCheckd;
    private boolean isEditChecked;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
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

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductMarketPrice() {
        return productMarketPrice;
    }

    public void setProductMarketPrice(String productMarketPrice) {
        this.productMarketPrice = productMarketPrice;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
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

    public String getProductLeft() {
        return productLeft;
    }

    public void setProductLeft(String productLeft) {
        this.productLeft = productLeft;
    }

    public String getProductObainWay() {
        return productObainWay;
    }

    public void setProductObainWay(String productObainWay) {
        this.productObainWay = productObainWay;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<MallGift> getGifts() {
        return gifts;
    }

    public void setGifts(List<MallGift> gifts) {
        this.gifts = gifts;
    }

    /**
     * The field is also public, so the merchant link can change without this setter. Nothing here
     * adds this item to that group's list or removes it from one.
     */
    public MallAllGoods getMallAllGoods() {
        return mallAllGoods;
    }

    public void setMallAllGoods(MallAllGoods mallAllGoods) {
        this.mallAllGoods = mallAllGoods;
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
