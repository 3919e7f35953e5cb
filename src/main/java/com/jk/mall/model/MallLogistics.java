/*
 * One tracking entry in MallOrderLogistics.infos. Both action and time are kept as strings exactly
 * as received, so time is not parsed here.
 */
package com.jk.mall.model;

/**
 * 一条物流信息
 */
public class MallLogistics {

    /**
     * 物流动作描述
     */
    private String action;
    /**
     * 时间
     */
    private String time;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
