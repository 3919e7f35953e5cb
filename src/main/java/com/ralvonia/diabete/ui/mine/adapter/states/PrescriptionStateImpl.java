/*
 * Draws a prescription row in the shared health-record item layout. The adapter first gets a
 * holder from getViewHolder. It then calls onBindViewHolder when a record exists or
 * onLoadDefaultData when none does, and uses getItemView to reach the row's root view. The holder
 * type is HbAlcStateImpl.ViewHolder, so any holder passed in must be of that type.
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

public class PrescriptionStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new HbAlcStateImpl.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(张)");
        viewHolder.tvTitle.setText(R.string.diabetes_prescription);
        // The record time goes into a Date as milliseconds since the epoch and is formatted with
        // DateUtils.HH_MM, so the date part is dropped.
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(healthRecord.getRecordTime()), DateUtils.HH_MM));
        viewHolder.tvValue.setText(healthRecord.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(张)");
        viewHolder.tvTitle.setText(R.string.diabetes_prescription);
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        // Emptying the value keeps a reused holder from showing a number bound earlier.
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }
}
