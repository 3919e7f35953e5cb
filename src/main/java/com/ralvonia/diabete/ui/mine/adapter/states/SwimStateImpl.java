/*
 * Renders swim rows of the shared health-record layout, with a literal "(分钟)" unit and the
 * diabetes_swim title in both the bound and the placeholder case. getViewHolder builds an
 * HbAlcStateImpl.ViewHolder, and the bind, default and getItemView methods cast back to that type,
 * so a holder of any other class fails at the cast.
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

public class SwimStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new HbAlcStateImpl.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(分钟)");
        viewHolder.tvTitle.setText(R.string.diabetes_swim);
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(healthRecord.getRecordTime()), DateUtils.HH_MM));
        // The record's first value is set as the displayed number unchanged.
        viewHolder.tvValue.setText(healthRecord.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(分钟)");
        viewHolder.tvTitle.setText(R.string.diabetes_swim);
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        // Resetting the value to empty stops a recycled holder from showing an earlier record's
        // number.
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }
}
