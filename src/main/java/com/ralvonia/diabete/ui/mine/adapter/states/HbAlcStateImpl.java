/*
 * Renders a glycated-haemoglobin HealthRecord on the common record row layout. onBindViewHolder
 * shows a fixed "(%)" unit, the title resource, the record time as hours and minutes, and value1
 * as plain text with no colouring. onLoadDefaultData shows the same title and unit with an empty
 * value and the no-data string in the time slot.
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

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;

import java.util.Date;

/**
 * 糖化血红蛋白
 */
public class HbAlcStateImpl implements ITodayRecordState {

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvUnit.setText("(%)");
        viewHolder.tvTitle.setText(R.string.diabetes_glycosylated_hemoglobin);
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(date.getRecordTime()), DateUtils.HH_MM));
        // value1 is shown as-is and never parsed, so, unlike the glucose and pressure rows, a
        // non-numeric value cannot throw here.
        viewHolder.tvValue.setText(date.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(R.string.diabetes_glycosylated_hemoglobin);
        viewHolder.tvUnit.setText("(%)");
        viewHolder.tvValue.setText("");
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Returns the outer container so callers can attach events to the whole row.
        return viewHolder.item;
    }

    /**
     * Holder for the common row layout; MedicineStateImpl creates and casts to it as well, so its
     * fields serve both rows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
