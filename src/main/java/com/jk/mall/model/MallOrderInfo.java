/*
 * Order-detail header: receiver, payment choice, invoice title, amounts, item count, discount kind
 * and origin. Every field except originType is a String, including the coded values and the
 * amounts, so callers parse them before comparing or computing. The class only stores values and
 * enforces no relation between them.
 */
package com.jk.mall.model;

/**
 * 订单详情中的订单信息，金额单位为分
 */
public class MallOrderInfo {

    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    /**
     * 支付方式 1：货到付款 其他：在线支付
     */
    private String paymentType;
    /**
     * 发票抬头
     */
    private String invoice;
    /**
     * 应付金额
     */
    private String payValue;
    /**
     * 优惠券抵扣金额
     */
    private String returnMoney;
    /**
     * 运费
     */
    private String transportValue;
    private String createTime;
    /**
     * 商品总数
     */
    private String totlaCount;
    /**
     * 优惠类型 0：无 1：新人优惠 2：优惠券
     */
    private String discountType;
    /**
     * 订单来源类型
     */
    private int originType;

    /**
     * Receiver fields are passed through as received, with no formatting or validation of the
     * phone or address.
     */
    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * In fen as text, so "12800" displays as 128.00 yuan.
     */
    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getTransportValue() {
        return transportValue;
    }

    public void setTransportValue(String transportValue) {
        this.transportValue = transportValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotlaCount() {
        return totlaCount;
    }

    public void setTotlaCount(String totlaCount) {
        this.totlaCount = totlaCount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    /**
     * The only numeric field. A missing JSON value leaves it at the int default of 0.
     */
    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }
}
