/*
 * Generic page of T: for 45 rows served 10 per page, list holds 10 items while total stays 45.
 */
package com.ralvonia.diabete.model;

import java.util.List;

/**
 * 分页数据：list 为当前页，total 为总条数。
 */
public class DividePage<T> {

    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
