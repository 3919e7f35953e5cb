/*
 * Generic page of a paged list: total counts the items across all pages, while list holds only the
 * current page, and neither field is checked or defaulted.
 */
package com.ralvonia.diabete.ui.mine.bean;

import java.util.List;

/**
 * 分页列表：total 为总条数，list 为当前页。子类以自身为类型参数，列表项即子类对象。
 */
public class BaseListBean<T> {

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
