/*
 * Saves knowledge history in its own preference file, without a size cap since the limit is
 * DEFAULT_MAX_COUNT. Records count as duplicates when their names are equal.
 */
package com.ralvonia.diabete.utils;

import android.content.Context;

import com.ralvonia.diabete.ui.main.bean.HistoryBean;

/**
 * 功能说明：今天要知道历史工具类
 */
public class KnowledgeHistoryUtils extends HistoryUtils {

    private static final String HISTORY_NAME = "KnowledgeHistoryUtils";
    private static final int MAX_COUNT = DEFAULT_MAX_COUNT;


    public KnowledgeHistoryUtils(Context context) {
        super(context, HISTORY_NAME, MAX_COUNT);
    }

    @Override
    public boolean isEquals(HistoryBean historyBean1, HistoryBean historyBean2) {
        return historyBean1.getName().equals(historyBean2.getName());
    }
}
