/*
 * Renders exercise rows of the shared health-record layout with a literal "(分钟)" unit. Binding a
 * real record and loading placeholders differ in the title: a bound record may supply its own
 * title, while the default row always uses the literal "运动". All methods cast to
 * HbAlcStateImpl.ViewHolder.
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

public class SportStateImpl implements ITodayRecordState {

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new HbAlcStateImpl.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(分钟)");
        // In a detail list the record's second value names the activity. For example, a record
        // with isDetailList true shows its value2 text as the title; otherwise the generic label
        // "运动" is used.
        viewHolder.tvTitle.setText(healthRecord.isDetailList() ? healthRecord.getValue2() : "运动");
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(healthRecord.getRecordTime()), DateUtils.HH_MM));
        viewHolder.tvValue.setText(healthRecord.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord healthRecord, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText("(分钟)");
        // The placeholder has no record to read, so it always falls back to the generic title.
        viewHolder.tvTitle.setText("运动");
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }
}
