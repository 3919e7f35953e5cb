/*
 * Plain holder of seven string codes, one per ordering or consultation flow, each read and written
 * only through its own getter and setter. Nothing is defaulted or validated here.
 */
package com.jk.mall.model;

public class GetProductCode {

    /**
     * 药品代码
     */
    private String orderZhenao;
    /**
     * 诊间处方 iCode
     */
    private String order;
    /**
     * 问医生 iCode
     */
    private String ask;
    /**
     * 医生推荐处方(诊间)iCode
     */
    private String suggest;
    /**
     * 交流 iCode
     */
    private String mind;

    /**
     * 诊间糖尿病处方 iCode
     */
    private String orderDiabetes;
    /**
     * 医生推荐糖尿病处方(诊间)iCode
     */
    private String suggestDiabetes;

    /**
     * Every accessor is a plain pass-through, so a code that was never set comes back as null, and
     * callers choosing a flow's code must handle that.
     */
    public String getOrderZhenao() {
        return orderZhenao;
    }

    public void setOrderZhenao(String orderZhenao) {
        this.orderZhenao = orderZhenao;
    }

    public String getMind() {
        return mind;
    }

    public void setMind(String mind) {
        this.mind = mind;
    }

    public String getSuggestDiabetes() {
        return suggestDiabetes;
    }

    public void setSuggestDiabetes(String suggestDiabetes) {
        this.suggestDiabetes = suggestDiabetes;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getOrderDiabetes() {
        return orderDiabetes;
    }

    public void setOrderDiabetes(String orderDiabetes) {
        this.orderDiabetes = orderDiabetes;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
