/*
 * Orders history records newest first by update time. For times 100 and 200, the record at 200
 * sorts ahead; HistoryUtils.getHistory uses this order.
 */
package com.ralvonia.diabete.utils;

import com.ralvonia.diabete.ui.main.bean.HistoryBean;

import java.util.Comparator;

/**
 * 按更新时间倒序排序
 */
class ComparatorHistory implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        HistoryBean user1 = (HistoryBean) o1;
        HistoryBean user2 = (HistoryBean) o2;
        if (user2 == null) {
            return 1;
        }
        return Long.compare(user2.getUpdateTime(), user1.getUpdateTime());
    }
}
