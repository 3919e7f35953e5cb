/*
 * Holds the response to committing an order: payment id, sendValue, item count and amount to pay
 * for the whole platform, plus one MallOrder per merchant. All values are strings, and nothing
 * checks that the per-merchant figures add up to the totals.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallOrderCommit implements Serializable {
    /**
     * Keeps serialized commits readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 5179637752509674651L;
    //平台返回参数
    private String payId;
    private String sendValue;
    private String totalCount;
    private String totalPay;
    //各个商家返回参数
    private ArrayList<MallOrder> orderLists;

    public MallOrderCommit() {
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; null
     * until set.
     */
    public ArrayList<MallOrder> getOrderLists() {
        return orderLists;
    }

    public void setOrderLists(ArrayList<MallOrder> orderLists) {
        this.orderLists = orderLists;
    }
}
