/*
 * Order tracking header: courier number and company plus the list of MallLogistics entries, kept
 * in server order.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 订单状态与物流信息
 */
public class MallOrderLogistics {

    /**
     * 快递单号
     */
    private String expressNumber;
    /**
     * 物流公司
     */
    private String logisticsCompany;
    /**
     * 物流信息，最新的在前
     */
    private List<MallLogistics> infos;

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    /**
     * Index 0 is the most recent entry per the field comment. The list can be null if the payload
     * omits it.
     */
    public List<MallLogistics> getInfos() {
        return infos;
    }

    public void setInfos(List<MallLogistics> infos) {
        this.infos = infos;
    }
}
