/*
 * Renders a medication HealthRecord on the common record row, reusing HbAlcStateImpl's holder and
 * layout. onBindViewHolder picks the unit from the record's unit code and shows the drug name in
 * detail lists or a generic label elsewhere, plus the time and value1. onLoadDefaultData shows the
 * generic label with the 粒 unit and the no-data string.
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

/**
 * 用药记录
 */

public class MedicineStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_common, null);
        RecyclerView.ViewHolder viewHolder = new HbAlcStateImpl.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        //单位（1-粒，其它-U）
        String unitStr = "1".equals(date.getUnit()) ? "粒" : "U";
        String unit = "(" + unitStr + ")";
        viewHolder.tvUnit.setText(unit);
        // Outside detail lists every medication shows the same 用药 label, so the name appears only
        // where isDetailList() is true.
        viewHolder.tvTitle.setText(date.isDetailList() ? date.getName() : "用药");
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(date.getRecordTime()), DateUtils.HH_MM));
        viewHolder.tvValue.setText(date.getValue1());
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        viewHolder.tvTitle.setText("用药");
        viewHolder.tvUnit.setText("(粒)");
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        HbAlcStateImpl.ViewHolder viewHolder = (HbAlcStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }
}
