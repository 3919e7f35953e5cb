/*
 * Describes an order from the cloud platform: an order type, the order header in MallOrderInfo,
 * and the products as a flat list of MallGood. It only holds values set by callers.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 云平台订单详情
 */
public class MallOrderDetail {
    private String orderType;
    private MallOrderInfo orderinfo;
    /**
     * A flat list of MallGood, unlike the checkout and cart models, which hold grouped
     * MallAllGoods.
     */
    private List<MallGood> priductLists;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public MallOrderInfo getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(MallOrderInfo orderinfo) {
        this.orderinfo = orderinfo;
    }

    public List<MallGood> getPriductLists() {
        return priductLists;
    }

    public void setPriductLists(List<MallGood> priductLists) {
        this.priductLists = priductLists;
    }
}
