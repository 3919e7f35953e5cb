/*
 * Holds seven String values, one per field, each with a getter and setter and no validation or
 * logic. Every field starts null and stays null unless its setter is called.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * Implements neither Parcelable nor Serializable, so it cannot be placed in an Android Intent or
 * Bundle as it stands.
 */
public class GetProductCode {
    private String orderZhenao;
    private String mind;
    private String suggestDiabetes;
    private String ask;
    private String suggest;
    private String orderDiabetes;
    private String order;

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
