/*
 * Holds the data for a checkout screen: the product groups being settled, the receiver and address
 * id, whether online payment is offered, the active coupons and whether a default address exists.
 * Each field is set and read on its own with no checks, and none is initialised, so either list
 * reads as null until its setter is called.
 */
package com.jk.mall.model;

import java.util.ArrayList;
import java.util.List;

public class MallJiesuanModel {

	/**
	 * Same grouped MallAllGoods shape as the cart model, one entry per group of goods rather than
	 * one per item.
	 */
	private List<MallAllGoods> priductLists;

	private String addressOrderId;
	private String receiverName;
	private String receiverAddress;
	private String receiverPhone;
	private String isOnlinePay;//是否支持在线支付
	/**
	 * Declared as ArrayList, not List, so callers must pass an ArrayList.
	 */
	private ArrayList<MallCouponItem> couponActive;//优惠券
	private boolean isDefault;//是否有默认地址

	
	
	public List<MallAllGoods> getPriductLists() {
		return priductLists;
	}

	public void setPriductLists(List<MallAllGoods> priductLists) {
		this.priductLists = priductLists;
	}

	public String getAddressOrderId() {
		return addressOrderId;
	}

	public void setAddressOrderId(String addressOrderId) {
		this.addressOrderId = addressOrderId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getIsOnlinePay() {
		return isOnlinePay;
	}

	public void setIsOnlinePay(String isOnlinePay) {
		this.isOnlinePay = isOnlinePay;
	}

	public ArrayList<MallCouponItem> getCouponActive() {
		return couponActive;
	}

	public void setCouponActive(ArrayList<MallCouponItem> couponActive) {
		this.couponActive = couponActive;
	}

	/**
	 * With this isDefault/setDefault pair, JavaBeans introspection sees a property named
	 * "default", not "isDefault", so getter-based mapping and field-based mapping use different
	 * keys.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	
}
