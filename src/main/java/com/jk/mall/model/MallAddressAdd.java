/*
 * Response body for adding a shipping address, carrying only the new address id as a string.
 */
package com.jk.mall.model;

/**
 * 新增收货地址的返回结果
 */
public class MallAddressAdd {

    /**
     * 新增地址的ID
     */
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
