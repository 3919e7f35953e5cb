/*
 * Plain data holder for one search-history or search-result row, with getters and setters and no
 * logic.
 */
package com.ralvonia.diabete.ui.main.bean;

/**
 * 搜索历史或搜索结果的一项：name 为显示文字；data 为搜索结果携带的对象（历史记录中为空）。
 */
public class HistoryBean {

    private String name;
    private long updateTime; // 更新时间，用于倒序排序
    /**
     * Typed as Object, so readers must cast it to whatever type the producer stored.
     */
    private Object data; // 搜索结果对象
    private int drugType; // 常用药的用药方式
    /**
     * Kept as a String, so no numeric check is applied here.
     */
    private String limit; // 常用药的用量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getDrugType() {
        return drugType;
    }

    public void setDrugType(int drugType) {
        this.drugType = drugType;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
