/*
 * Renders the date header row that groups records in the today-record list. getViewHolder inflates
 * the title layout, and onBindViewHolder formats the record's date time with DateUtils.YMD_E into
 * the single text view. getItemView exposes that text view, since this holder has no separate
 * container.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;

import java.util.Date;

/**
 * 今日数据列表的GroupTitle子项视图实现
 */
public class GroupTitleStateImpl implements ITodayRecordState {

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_title, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Uses getDateTime, not getRecordTime as the measurement rows do, so the header reflects
        // the record's date field.
        String dateKey = DateUtils.formatDate(new Date(date.getDateTime()), DateUtils.YMD_E);
        viewHolder.tvDate.setText(dateKey);
    }

    /**
     * Left empty: a header row has no placeholder state to show.
     */
    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord date, int position) {

    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        return viewHolder.tvDate;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
