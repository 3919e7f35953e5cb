/*
 * Renders a blood-pressure HealthRecord as a row, reusing BloodGlucoseStateImpl's holder and blood
 * row layout. onBindViewHolder parses value1 and value2 as integers and shows them through
 * formatBloodPressure, which colours each half separately via getPressureColor. onLoadDefaultData
 * shows the placeholder row, and getItemView returns the holder's item view. Every method casts to
 * BloodGlucoseStateImpl.ViewHolder, so each must receive a holder of that type.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.HealthRecord;

import java.util.Date;

public class BloodPressureStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_blood, null);
        RecyclerView.ViewHolder viewHolder = new BloodGlucoseStateImpl.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        BloodGlucoseStateImpl.ViewHolder viewHolder = (BloodGlucoseStateImpl.ViewHolder) holder;
        viewHolder.tvUnit.setText(R.string.diabetes_unit_for_blood_pressure);
        viewHolder.tvTitle.setText(R.string.diabetes_blood_pressure);
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(date.getRecordTime()), DateUtils.HH_MM));
        // value1 is the high reading and value2 the low one; if either fails to parse as an int,
        // NumberFormatException is thrown.
        viewHolder.tvValue.setText(formatBloodPressure(Integer.parseInt(date.getValue1()), Integer.parseInt(date.getValue2())));
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        BloodGlucoseStateImpl.ViewHolder viewHolder = (BloodGlucoseStateImpl.ViewHolder) holder;
        viewHolder.tvTitle.setText(R.string.diabetes_blood_pressure);
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        viewHolder.tvUnit.setText(R.string.diabetes_unit_for_blood_pressure);
        viewHolder.tvValue.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        BloodGlucoseStateImpl.ViewHolder viewHolder = (BloodGlucoseStateImpl.ViewHolder) holder;
        return viewHolder.item;
    }

    /**
     * Picks a colour for one reading. The high reading gets the low colour at 90 or below,
     * color_input at 140 or above, and normal in between; the low reading uses 60 and 90 the same
     * way. For example, 120 over 95 gives a normal high part and a color_input low part, since 95
     * >= 90.
     */
    private int getPressureColor(int val, boolean isHighBp) {
        //	通常在60～90之间
        int highBpThreshold = 90;
        int lowBpThreshold = 60;
        //	通常在90～140之间
        int normalHighBpThreshold = 140;
        int normalLowBpThreshold = 90;
        int result;
        if (isHighBp) {
            if (val <= normalLowBpThreshold) {
                result = getResourceColor(R.color.blood_glucose_low);
            } else if (val >= normalHighBpThreshold) {
                result = getResourceColor(R.color.color_input);
            } else {
                result = getResourceColor(R.color.blood_glucose_normal);
            }
        } else {
            if (val <= lowBpThreshold) {
                result = getResourceColor(R.color.blood_glucose_low);
            } else if (val >= highBpThreshold) {
                result = getResourceColor(R.color.color_input);
            } else {
                result = getResourceColor(R.color.blood_glucose_normal);
            }
        }
        return result;
    }

    private SpannableString formatBloodPressure(int highPressure, int lowPressure) {
        String pressureUnit = ContextManager.getContext().getResources().getString(R.string.diabetes_high_split_low);
        String pressure = String.format(pressureUnit, highPressure + "", lowPressure + "");
        //	高压的长度
        int highLength = pressure.split("/")[0].length();
        SpannableString pressureSpanned = new SpannableString(pressure);
        pressureSpanned.setSpan(new ForegroundColorSpan(getPressureColor(highPressure, true)), 0, highLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pressureSpanned.setSpan(new ForegroundColorSpan(getPressureColor(lowPressure, false)), highLength + 1, pressureSpanned.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return pressureSpanned;
    }

    /**
     * Resolves a colour resource against the context returned by ContextManager rather than a
     * view's context.
     */
    private int getResourceColor(int resId) {
        return ContextCompat.getColor(ContextManager.getContext(), resId);
    }
}
