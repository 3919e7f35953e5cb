package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvonia.diabete.model.HealthRecord;

/**
 * 今日记录的状态，每条数据对应一种状态的子项。
 */

public interface ITodayRecordState {

    /**
     * 生成ViewHolder
     *
     * @param parent 父容器
     * @return 返回ViewHolder
     */
    RecyclerView.ViewHolder getViewHolder(ViewGroup parent);

    /**
     * 处理数据以及视图的交互过程
     *
     * @param viewHolder viewHolder
     * @param date       记录
     */
    void onBindViewHolder(RecyclerView.ViewHolder viewHolder, HealthRecord date, int position);

    /**
     * 加载无数据时的默认视图
     *
     * @param viewHolder viewHolder
     * @param date       记录
     */
    void onLoadDefaultData(RecyclerView.ViewHolder viewHolder, HealthRecord date, int position);

    /**
     * 获取特定的子项对象，如：文本框、图片等，用于触发事件等
     *
     * @param holder viewHolder
     * @return View
     */
    View getItemView(RecyclerView.ViewHolder holder);
}
