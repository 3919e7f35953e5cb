/*
 * Stores food-analysis history in its own preference file with no entry limit, since
 * DEFAULT_MAX_COUNT is 0. A new record replaces any stored record with the same name.
 */
package com.ralvonia.diabete.utils;

import android.content.Context;

import com.ralvonia.diabete.ui.main.bean.HistoryBean;

/**
 * 功能说明：食物分析历史工具类
 */
public class FoodAnalysisHistoryUtils extends HistoryUtils {

    private static final String HISTORY_NAME = "FoodAnalysisHistoryUtils";
    private static final int MAX_COUNT = DEFAULT_MAX_COUNT;


    public FoodAnalysisHistoryUtils(Context context) {
        super(context, HISTORY_NAME, MAX_COUNT);
    }

    @Override
    public boolean isEquals(HistoryBean mHistoryBean1, HistoryBean mHistoryBean2) {
        return mHistoryBean1.getName().equals(mHistoryBean2.getName());
    }
}
