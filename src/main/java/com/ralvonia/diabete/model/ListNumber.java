/*
 * Request body that wraps a list of integer ids; the no-argument constructor leaves the list null
 * until setList is called.
 */
package com.ralvonia.diabete.model;

import java.util.List;

/**
 * 以 id 列表为请求体的参数
 */
public class ListNumber {

    private List<Integer> list;

    public ListNumber() {
    }

    public ListNumber(List<Integer> list) {
        this.list = list;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
