/*
 * Collects doctor search conditions that are sent together as one JSON body. The boxed and array
 * fields can be null so unset conditions are left out, while page and limit are primitives and are
 * always present. Call init for the default sort, and clear before a fresh search.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 搜索医生的请求参数，整体作为 JSON 请求体提交。值为 null 的项不提交
 */
public class SearchDoctorParams {
    private String keyword;                 //医生名/关键字
    private String departmentId;            //子科室id
    private String[] parentDepartmentIds;   //科室id
    private String[] doctorLevels;          //医生职称
    private String priceScope;              //价格区间
    /**
     * Kept as the text "true" or "false" rather than a boolean.
     */
    private String priceSort;               //价格排序 "true"升序 "false"降序
    /**
     * Boxed so that a null sort can be left out of the request.
     */
    private Integer sort;                   //排序 1综合 2咨询人次 3好评 4接诊速度
    private Boolean freeAskFlag;
    /**
     * page and limit are primitives, so they are never null, are always sent and start at 0; clear
     * does not touch them.
     */
    private int page;
    private int limit;

    /**
     * 默认条件：综合排序
     */
    public void init() {
        // Only sort is set; any other conditions keep whatever values they had.
        sort = 1;
    }

    /**
     * 清空全部搜索条件
     */
    public void clear() {
        // page and limit are not reset here, so a new search must set page itself.
        keyword = null;
        departmentId = null;
        parentDepartmentIds = null;
        doctorLevels = null;
        priceScope = null;
        priceSort = null;
        sort = null;
        freeAskFlag = null;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * The array is returned as stored, so writing into it changes these params.
     */
    public String[] getParentDepartmentIds() {
        return parentDepartmentIds;
    }

    public void setParentDepartmentIds(String[] parentDepartmentIds) {
        this.parentDepartmentIds = parentDepartmentIds;
    }

    public String[] getDoctorLevels() {
        return doctorLevels;
    }

    public void setDoctorLevels(String[] doctorLevels) {
        this.doctorLevels = doctorLevels;
    }

    public String getPriceScope() {
        return priceScope;
    }

    public void setPriceScope(String priceScope) {
        this.priceScope = priceScope;
    }

    public String getPriceSort() {
        return priceSort;
    }

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Boolean getFreeAskFlag() {
        return freeAskFlag;
    }

    public void setFreeAskFlag(Boolean freeAskFlag) {
        this.freeAskFlag = freeAskFlag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
