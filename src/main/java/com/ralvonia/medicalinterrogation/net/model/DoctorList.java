/*
 * One page of doctor results: total is the overall count, larger than the size of list when
 * further pages exist, and aggregation carries the filter options offered for the list.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.ArrayList;

/**
 * 医生列表：一页医生、总数和筛选项
 */
public class DoctorList {
    private int total;
    private ArrayList<DoctorInfo> list;
    private DoctorAggregation aggregation;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<DoctorInfo> getList() {
        return list;
    }

    public void setList(ArrayList<DoctorInfo> list) {
        this.list = list;
    }

    public DoctorAggregation getAggregation() {
        return aggregation;
    }

    public void setAggregation(DoctorAggregation aggregation) {
        this.aggregation = aggregation;
    }
}
