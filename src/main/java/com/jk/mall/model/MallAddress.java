/*
 * Serializable value object for one mall shipping contact: recipient and phone, postcode,
 * province, city and area names with their ids, a detail line, a combined address string and two
 * flags. Each field has a plain getter and setter with no validation, and toString prints them
 * all. No setter keeps the parts in step, so wholeAddress, the names and the ids agree only if
 * callers set them together.
 */
package com.jk.mall.model;

import java.io.Serializable;

/**
 * 用来保存商城添加联系人的地址信息
 */
public class MallAddress  implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits,
     * and changing it makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5350546255881397311L;
    /**
     * 是否默认地址
     */
    private boolean isDefaultAddress;
    /**
     * 城市
     */
    private String city;
    /**
     * 省份ID
     */
    private String provinceId;
    /**
     * 联系人地址ID
     */
    private String addressId;
    /**
     * 省份
     */
    private String province;
    /**
     * 完整地址：*组成（省份*城市*地区*详细地址）
     */
    private String wholeAddress;
    /**
     * 地区ID
     */
    private String areaId;
    /**
     * 收件人姓名
     */
    private String recieverName;
    /**
     * 地区
     */
    private String area;
    /**
     * 是否允许编辑 有？：允许 null：不允许 
     */
    private String isEdit;
    /**
     * 联系电话
     */
    private String contacePhone;
    /**
     * 邮编
     */
    private String postCode;
    /**
     * 城市ID
     */
    private String cityId;
    /**
     * 详细地址
     */
    private String detailAddress;

    /**
     * The field is named isDefaultAddress but the bean accessors are
     * isDefaultAddress/setDefaultAddress. Reflective bean tools therefore see a property named
     * defaultAddress, while field-based tools see the field name.
     */
    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        isDefaultAddress = defaultAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWholeAddress() {
        return wholeAddress;
    }

    /**
     * Stored as given. Nothing splits this string, or rebuilds it from province, city, area and
     * detailAddress when those change.
     */
    public void setWholeAddress(String wholeAddress) {
        this.wholeAddress = wholeAddress;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * isEdit is a String, not a boolean, so test it for null rather than for a particular text.
     */
    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getContacePhone() {
        return contacePhone;
    }

    public void setContacePhone(String contacePhone) {
        this.contacePhone = contacePhone;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }


    /**
     * Prints every field in declaration order, each in quotes. Null fields print as the text null,
     * so an unset city appears as city='null', and the boolean appears as 'true' or 'false'.
     */
    @Override
    public String toString() {
        return "MallAddress{" +
                "isDefaultAddress='" + isDefaultAddress + '\'' +
                ", city='" + city + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", addressId='" + addressId + '\'' +
                ", province='" + province + '\'' +
                ", wholeAddress='" + wholeAddress + '\'' +
                ", areaId='" + areaId + '\'' +
                ", recieverName='" + recieverName + '\'' +
                ", area='" + area + '\'' +
                ", isEdit='" + isEdit + '\'' +
                ", contacePhone='" + contacePhone + '\'' +
                ", postCode='" + postCode + '\'' +
                ", cityId='" + cityId + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                '}';
    }
}
