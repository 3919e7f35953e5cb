/*
 * Fills pulse rows of the shared health-record layout from a record, or with placeholders when
 * there is none. Its unit label comes from a string resource instead of a literal. Like the other
 * renderers, it casts every holder to HbAlcStateImpl.ViewHolder, so holders must be of that type,
 * such as those made by getViewHolder.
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

public class PulseStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new HbAlcStateImpl.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText(R.string.diabetes_unit_for_pulse_bracket);
        viewHolder.tvTitle.setText(R.string.diabetes_blood_pulse);
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(healthRecord.getRecordTime()), DateUtils.HH_MM));
        // getValue1 is set as text unchanged, so the displayed pulse is exactly the record's first
        // value.
        viewHolder.tvValue.setText(healthRecord.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText(R.string.diabetes_unit_for_pulse_bracket);
        viewHolder.tvTitle.setText(R.string.diabetes_blood_pulse);
        // The time slot doubles as the empty-state message. It shows data_none, read through the
        // context held by ContextManager rather than the parent view's context.
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }
}
