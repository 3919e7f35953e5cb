/*
 * One row of the order list: id, status text and code, total in fen, item count, first picture and
 * origin type.
 */
package com.jk.mall.model;

/**
 * 订单列表中的一个订单
 */
public class MallOrderList {

    /**
     * Identifier used to open the order; kept as a string.
     */
    private String orderId;
    /**
     * 订单状态描述，如 在线支付未付款、货到付款
     */
    private String orderState;
    /**
     * 订单状态码
     */
    private String orderType;
    /**
     * 订单总价（单位：分）
     */
    private String orderPrice;
    /**
     * 商品数量
     */
    private String totalNumber;
    /**
     * 首个商品图片路径
     */
    private String productPic;
    /**
     * 订单来源类型
     */
    private int originType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Total in fen as text, for example "3500" for 35.00 yuan.
     */
    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * A path, not a full URL; the caller resolves it to an image address.
     */
    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    /**
     * Primitive int, so an absent value reads as 0 and is indistinguishable from an explicit 0.
     */
    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }
}
