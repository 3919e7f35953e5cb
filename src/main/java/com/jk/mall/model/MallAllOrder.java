/*
 * One page of an order-list query: the current page, the rows per page, the total page and row
 * counts, and that page's orders. All counters are set from outside and default to 0. Nothing
 * checks that they agree: for example, 45 rows at 10 per page means 5 pages, yet any totalpager
 * value is kept as set.
 */
package com.jk.mall.model;

import java.util.ArrayList;

public class MallAllOrder {

    /**
     * 当前页
     */
    private int currentpage;
    /**
     * 查询的条数
     */
    private int pagerows;
    /**
     * 总页数
     */
    private int totalpager;
    /**
     * 总条数
     */
    private int totalcount;
    /**
     * Null until set, and the getter returns this same list.
     */
    private ArrayList<MallOrderList> orderLists;

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public int getPagerows() {
        return pagerows;
    }

    public void setPagerows(int pagerows) {
        this.pagerows = pagerows;
    }

    public int getTotalpager() {
        return totalpager;
    }

    public void setTotalpager(int totalpager) {
        this.totalpager = totalpager;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public ArrayList<MallOrderList> getOrderLists() {
        return orderLists;
    }

    public void setOrderLists(ArrayList<MallOrderList> orderLists) {
        this.orderLists = orderLists;
    }
}
