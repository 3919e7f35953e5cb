/*
 * Renders one pathological-results row of the shared health-record layout. getViewHolder inflates
 * the row; then either onBindViewHolder fills it from a record or onLoadDefaultData fills
 * placeholders, and getItemView returns the row's root view. Every method reuses
 * HbAlcStateImpl.ViewHolder, so it only accepts holders of that type, such as those made by
 * getViewHolder here.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;

import java.util.Date;

public class PathologicalResultsStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new HbAlcStateImpl.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final HealthRecord healthRecord, int position) {
        // The cast throws ClassCastException if the adapter passes in a holder of any other class.
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(张)");
        viewHolder.tvTitle.setText(R.string.diabetes_pathological_results);
        // getRecordTime is wrapped in a Date, so it is read as epoch milliseconds, and only the
        // hour and minute are shown.
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(healthRecord.getRecordTime()), DateUtils.HH_MM));
        viewHolder.tvValue.setText(healthRecord.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(张)");
        viewHolder.tvTitle.setText(R.string.diabetes_pathological_results);
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        // Clearing the value matters because RecyclerView reuses holders; without it a recycled
        // row would keep an earlier record's count.
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }
}
