/*
 * Plain holder for a gift order; money is a string of whole fen, e.g. "1000" for 10.00 yuan.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 心意(感谢费)单：id 用作支付的业务单号，money 单位为分
 */
public class GivingTip {
    private String id;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
