/*
 * Keeps a list of HistoryBean records as one JSON string in a SharedPreferences file named by the
 * subclass, under the key name + "_history". putHistory reads the list through getHistory, drops
 * records that the subclass's isEquals finds equal, trims to maxCount and writes the list back.
 * getHistory parses the list and sorts it newest first. remove matches by name only and writes
 * back what is left after clean.
 */
package com.ralvonia.diabete.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 历史记录工具类
 * 分别实现以下几个方法。
 * public boolean isEquals(HistoryBean mHistoryBean1, HistoryBean mHistoryBean2);
 */
public abstract class HistoryUtils {

    /**
     * A cap of 0 or less turns trimming off, because putHistory trims only when maxCount is above
     * this value.
     */
    public static final int DEFAULT_MAX_COUNT = 0; //最大缓存记录数，设置为0表示不限制

    //上下文
    private Context context;
    //sharedPreferences
    private SharedPreferencesUtils sharedPreferences;
    //存储到sharedPreferences的key，为名称后加_history
    private String key;
    //最大缓存记录数
    private int maxCount = DEFAULT_MAX_COUNT;


    /**
     * 创建历史记录工具
     *
     * @param context  上下文
     * @param name     sharedPreferences的存贮的名称
     * @param maxCount 最大缓存数量
     */
    public HistoryUtils(Context context, String name, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        // With name "CommonDrugHistory" the key is "CommonDrugHistory_history"; the same name also
        // names the preference file.
        key = name + "_history";
        sharedPreferences = createSharedPreferences(context, name);
    }


    /**
     * 批量添加历史记录
     *
     * @param mHistoryBeans 历史记录对象集合
     */
    public void putHistory(List<HistoryBean> mHistoryBeans) {
        // Each record goes through its own call, so each one reads and writes the whole stored
        // list and gets its own update time.
        for (HistoryBean mHistoryBean : mHistoryBeans) {
            putHistory(mHistoryBean);
        }
    }


    /**
     * 添加历史记录
     *
     * @param historyBean 历史记录对象
     */

    public void putHistory(HistoryBean historyBean) {
        if (historyBean == null) {
            return;
        }
        //为保存的对象设置当前更新时间
        historyBean.setUpdateTime(System.currentTimeMillis());

        List<HistoryBean> beans = getHistory();
        if (beans == null) {
            beans = new ArrayList<>();
        } else {
            //找到相同的对象，移除，添加后可实现去重
            Iterator<HistoryBean> itemIterator = beans.iterator();
            while (itemIterator.hasNext()) {
                HistoryBean eachItem = itemIterator.next();
                // Removes every equal record, not only the first, so a record saved again moves to
                // the front instead of appearing twice.
                if (isEquals(eachItem, historyBean)) {
                    itemIterator.remove();
                }
            }
        }
        //如果超过最大存储数量，那么在历史记录中移除最后一个对象。
        if (maxCount > DEFAULT_MAX_COUNT && beans.size() == maxCount) {
            beans.remove(maxCount - 1);
        }

        //防止保存空的字符串
        if (!TextUtils.isEmpty(historyBean.getName())) {
            beans.add(historyBean);
        }

        //保存到sharedPreferences
        sharedPreferences.saveStringKey(key, JSON.toJSONString(beans));
    }

    /**
     * 从本地获取历史记录
     *
     * @return 返回历史记录结果
     */
    public List<HistoryBean> getHistory() {
        // Returns null rather than an empty list, both here and when nothing has been saved yet,
        // so callers must check for null.
        if (context == null) {
            return null;
        }
        //从sharedPreferences中获取
        String history = sharedPreferences.loadStringKey(key, null);
        if (TextUtils.isEmpty(history)) {
            return null;
        }
        List<HistoryBean> beans = JSON.parseArray(history, HistoryBean.class);
        // Storage order does not matter, because each read sorts again by update time.
        Collections.sort(beans, new ComparatorHistory());//按更新时间倒序排序
        return beans;
    }


    /**
     * 功能描述： 移除特定对象
     *
     * @param historyBean 目标移除对象
     */
    public void remove(HistoryBean historyBean) {
        if (historyBean == null) {
            return;
        }
        List<HistoryBean> beans = getHistory();
        if (beans != null) {
            //找到相同name的对象
            Iterator<HistoryBean> itemIterator = beans.iterator();
            while (itemIterator.hasNext()) {
                HistoryBean eachItem = itemIterator.next();
                // Matches by name alone rather than by isEquals, so every record with that name is
                // removed whatever its other fields hold.
                if (eachItem.getName().equals(historyBean.getName())) {
                    itemIterator.remove();
                }
            }
            //清空
            clean();
            //新增除去相同对象之后的历史记录
            if (!beans.isEmpty()) {
                sharedPreferences.saveStringKey(key, JSON.toJSONString(beans));
            }
        }
    }

    /**
     * 清除所有缓存记录
     */
    public void clean() {
        sharedPreferences.clear();
    }


    /**
     * 功能描述： 比较历史记录对象是否相同
     *
     * @param mHistoryBean1 历史对象1
     * @param mHistoryBean2 历史对象2
     */
    public abstract boolean isEquals(HistoryBean mHistoryBean1, HistoryBean mHistoryBean2);


    /**
     * 功能描述：  根据context和name获取sharedPreferences
     */
    private SharedPreferencesUtils createSharedPreferences(Context context, String name) {
        return new SharedPreferencesUtils(context, name);
    }

}
