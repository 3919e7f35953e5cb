/*
 * Holds one delivery address as exchanged with the address endpoints, with each region level kept
 * twice, as a display name and its id for province, city and area. wholeAddress is a separate
 * stored field rather than being computed, so nothing here keeps it in step when one of the parts
 * is changed through a setter. The field and accessor names are the property names used for JSON
 * mapping, so renaming either changes what is read and written.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 收货地址
 */
public class ManagerAddress {
    private String addressId;
    /**
     * The accessors are getIsDefaultAddress and setIsDefaultAddress, so bean-based mapping sees a
     * property named isDefaultAddress, matching this field.
     */
    private boolean isDefaultAddress;
    private String recieverName;
    private String contacePhone;
    private String province;
    /**
     * Region ids are strings, so they are compared as text; "01" and "1" are different ids.
     */
    private String provinceId;
    private String city;
    private String cityId;
    private String area;
    private String areaId;
    private String detailAddress;
    private String wholeAddress;
    /**
     * A String keeps leading zeros that an int would drop.
     */
    private String postCode;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public boolean getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(boolean isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getContacePhone() {
        return contacePhone;
    }

    public void setContacePhone(String contacePhone) {
        this.contacePhone = contacePhone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getWholeAddress() {
        return wholeAddress;
    }

    public void setWholeAddress(String wholeAddress) {
        this.wholeAddress = wholeAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
