/*
 * Holds an order's code, numeric status and type string, and turns the type string into a numeric
 * stage and a display label. getStatus and getStatusTips are parallel switches over the same type
 * names, and getIsCanceledOrder builds on getStatus.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.text.TextUtils;

public class OrderStatusBean {
    /**
     * ordersCode : 订单编号
     * orderStatus : 订单状态
     * orderType : 订单状态分类，
     * (waitPay：待付款 waitDelivery：待发货 waitReceiving：待收货
     * waitEvaluate：待评价，completeTransaction：交易完成 refundCompleteTransaction:退款交易完成
     * canceled：已取消)
     */

    private String ordersCode;
    /**
     * Neither getStatus nor getStatusTips reads this field; both use orderType only.
     */
    private int orderStatus;
    private String orderType;

    public String getOrdersCode() {
        return ordersCode;
    }

    public void setOrdersCode(String ordersCode) {
        this.ordersCode = ordersCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns true not only for "canceled" but also for a null, empty or unrecognised orderType,
     * because getStatus maps all of those to 8.
     */
    public boolean getIsCanceledOrder() {
        return getStatus() == 8;
    }

    /**
     * Maps the type to 0 through 4 for the first five stages, 6 for a refunded completion and 8
     * for cancelled. Codes 5 and 7 are never returned. For example, "waitReceiving" gives 2, while
     * "foo" or null gives 8.
     */
    public int getStatus() {
        if (TextUtils.isEmpty(orderType)) {
            return 8;
        }
        switch (orderType) {
            case "waitPay":
                return 0;
            case "waitDelivery":
                return 1;
            case "waitReceiving":
                return 2;
            case "waitEvaluate":
                return 3;
            case "completeTransaction":
                return 4;
            case "refundCompleteTransaction":
                return 6;
            case "canceled":
                return 8;
            default:
                return 8;
        }
    }

    /**
     * Must stay in step with getStatus. For example, "refundCompleteTransaction" gives code 6
     * there and the refund-completed label here, and a null, empty or unknown type shows the
     * cancelled label.
     */
    public String getStatusTips() {
        if (TextUtils.isEmpty(orderType)) {
            return "已取消";
        }
        switch (orderType) {
            case "waitPay":
                return "待付款";
            case "waitDelivery":
                return "待发货";
            case "waitReceiving":
                return "待收货";
            case "waitEvaluate":
                return "待评价";
            case "completeTransaction":
                return "交易完成";
            case "refundCompleteTransaction":
                return "退款交易完成";
            case "canceled":
                return "已取消";
            default:
                return "已取消";
        }
    }
}
