/*
 * Renders a blood-glucose HealthRecord as one row of the today-record list. getViewHolder inflates
 * the blood row layout and binds its views, and onBindViewHolder fills the title, unit, time and
 * value from the record. onLoadDefaultData fills a placeholder when there is no record, and
 * getItemView hands the row container back for event wiring. setValueColor colours the reading
 * against thresholds taken from the session's ControlSugarGoal, and BloodPressureStateImpl reuses
 * the ViewHolder.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.model.MeasurePeriod;
import com.ralvonia.diabete.network.Session;

import java.util.Date;

/**
 * 血糖
 */

public class BloodGlucoseStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_blood, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = ContextManager.getContext();
        // The record's name is mapped to a MeasurePeriod, which decides both the title suffix and
        // which threshold setValueColor uses.
        MeasurePeriod measurePeriod = MeasurePeriod.setId(date.getName());
        viewHolder.tvUnit.setText(R.string.unit_for_blood_glucose);
        // The period fills the format placeholder only for detail lists; elsewhere an empty string
        // is substituted, so the title shows without a period.
        viewHolder.tvTitle.setText(String.format(
                context.getResources().getString(R.string.diabetes_st_blood_glucose),
                date.isDetailList() ? measurePeriod : ""));
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(date.getRecordTime()), DateUtils.HH_MM));
        viewHolder.tvValue.setText(date.getValue1());
        // value1 must parse as a float; a non-numeric string throws NumberFormatException here,
        // after the value text has already been set.
        setValueColor(viewHolder.tvValue, Float.parseFloat(date.getValue1()), measurePeriod);
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText("血糖");
        viewHolder.tvUnit.setText(R.string.unit_for_blood_glucose);
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        return viewHolder.item;
    }

    /**
     * Shared holder for the blood row layout; BloodPressureStateImpl also creates and casts to it,
     * so changing its fields affects both rows.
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


    /**
     * 设置value血糖颜色
     */
    private void setValueColor(TextView tvValue, float value, MeasurePeriod measurePeriod) {
        Context context = ContextManager.getContext();
        ControlSugarGoal controlSugarGoal = Session.getSession().getControlSugarGoal();
        float bloodLow = controlSugarGoal.getLowBlood();
        float bloodMiddle = controlSugarGoal.getMiddleBlood();
        float bloodHigh = controlSugarGoal.getHighBlood();

        // Periods AB, AL and AD count as normal up to highBlood, and every other period counts as
        // normal only up to middleBlood. Take lowBlood 4.0, middleBlood 7.0 and highBlood 10.0: a
        // value of 8.5 is normal under AB but gets color_input under any other period. A value of
        // 4.0 gets the low colour under both, because the lower bound is exclusive.
        switch (measurePeriod) {
            case AB:
            case AL:
            case AD:
                if (bloodLow < value && value <= bloodHigh) {
                    tvValue.setTextColor(ContextCompat.getColor(context, R.color.blood_glucose_normal));
                } else {
                    if (value <= bloodLow) {
                        tvValue.setTextColor(ContextCompat.getColor(context, R.color.blood_glucose_low));
                    } else {
                        tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_input));
                    }
                }
                break;
            default:
                if (bloodLow < value && value <= bloodMiddle) {
                    tvValue.setTextColor(ContextCompat.getColor(context, R.color.blood_glucose_normal));
                } else {
                    if (value <= bloodLow) {
                        tvValue.setTextColor(ContextCompat.getColor(context, R.color.blood_glucose_low));
                    } else {
                        tvValue.setTextColor(ContextCompat.getColor(context, R.color.color_input));
                    }
                }
                break;
        }

    }
}
