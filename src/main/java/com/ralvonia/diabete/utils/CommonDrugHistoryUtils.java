/*
 * Keeps the common-drug history in its own preference file, capped at five entries. Two records
 * count as the same drug only when name, drug type and limit all match, so records that differ in
 * any of these are stored separately.
 */
package com.ralvonia.diabete.utils;

import android.content.Context;

import com.ralvonia.diabete.ui.main.bean.HistoryBean;

/**
 * 功能说明：常用药管理历史工具类
 */
public class CommonDrugHistoryUtils extends HistoryUtils {

    private static final String HISTORY_NAME = "CommonDrugHistory";
    private static final int MAX_COUNT = 5;


    public CommonDrugHistoryUtils(Context context) {
        super(context, HISTORY_NAME, MAX_COUNT);
    }

    @Override
    public boolean isEquals(HistoryBean mHistoryBean1, HistoryBean mHistoryBean2) {
        return mHistoryBean1.getName().equals(mHistoryBean2.getName())
                && mHistoryBean1.getDrugType() == mHistoryBean2.getDrugType()
                && mHistoryBean1.getLimit().equals(mHistoryBean2.getLimit());
    }
}
