/*
 * Carries one merchant's part of a submitted order: price total, payment id, item count, freight,
 * merchant order id and the line items. The amounts and counts are kept as strings exactly as
 * received; nothing here parses or adds them.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallOrder implements Serializable {
    /**
     * Fixed so Java serialization keeps reading stored instances across compatible field changes;
     * changing it makes previously serialized orders fail to deserialize.
     */
    private static final long serialVersionUID = 9057604648140584199L;
    /**
     * Several fields start with a capital letter, so field-based mappers use keys such as "Sum"
     * while getter-based ones use "sum".
     */
    private String Sum; //商品价格总计
    private String PayId; //订单号
    private  String TotalCount; //商品总数
    private String TransportCosts;//运费
    private String orderId;//商家订单号
    /**
     * Java serialization of an order also writes this list, so every MallOrderDetailsItem in it
     * must be Serializable or writing fails.
     */
    private ArrayList<MallOrderDetailsItem> orderDetails;//商品订单详情
    public MallOrder() {
    }
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getSum() {
        return Sum;
    }

    public void setSum(String Sum) {
        this.Sum = Sum;
    }

    public String getPayId() {

        return PayId;
    }

    public void setPayId(String PayId) {
        this.PayId = PayId;
    }

    public String getTransportCosts() {
        return TransportCosts;
    }

    public void setTransportCosts(String TransportCosts) {
        this.TransportCosts = TransportCosts;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public ArrayList<MallOrderDetailsItem> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<MallOrderDetailsItem> orderDetails) {
        this.orderDetails = orderDetails;
    }
}
