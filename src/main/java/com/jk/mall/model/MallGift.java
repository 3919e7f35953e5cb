/*
 * Holder for one gift line attached to a cart product, with every value kept as a String, counts
 * included, as the sample in the class note shows. mark and eMark tag gift entries, and callers
 * read them and Number through plain getters, with no conversion or defaulting here.
 */
package com.jk.mall.model;

public class MallGift {

    /**
     * addressId : 5548
     * pCode : TR0000655
     * ShopCartType : 6
     * productCode : TN000002
     * mark : true
     * eMark : null
     * Number : 0
     * codeTotal : 100
     * iShopCart : 90154
     */

    private String addressId;
    private String pCode;
    private String ShopCartType;
    private String productCode;
    /**
     * Mark  非赠品 null   赠品 true
     */
    private String mark;
    /**
     * 其它赠品拥有这个标记 字段值为信息
     * eMark =赠品
     */
    private String eMark;
    /**
     * 获赠商品数量
     */
    private String Number;
    private String codeTotal;
    private String iShopCart;
    private String productName;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * mark is text, not a boolean, so callers compare it with null or with a string instead of
     * parsing it.
     */
    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String geteMark() {
        return eMark;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    /**
     * Returned as a String, for example "0" in the class sample, so callers must handle null and
     * parse it before using it as a count.
     */
    public String getNumber() {
        return Number;
    }

    /**
     * The field is capitalized and the parameter is not, so the assignment needs no this. Giving
     * the parameter the field's exact name would turn this line into a self-assignment.
     */
    public void setNumber(String number) {
        Number = number;
    }

    public String getCodeTotal() {
        return codeTotal;
    }

    public void setCodeTotal(String codeTotal) {
        this.codeTotal = codeTotal;
    }

    public String getShopCartType() {
        return ShopCartType;
    }

    /**
     * As in setNumber, the capitalized field is set without this because the parameter name
     * differs in case.
     */
    public void setShopCartType(String shopCartType) {
        ShopCartType = shopCartType;
    }

    public String getiShopCart() {
        return iShopCart;
    }

    public void setiShopCart(String iShopCart) {
        this.iShopCart = iShopCart;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
