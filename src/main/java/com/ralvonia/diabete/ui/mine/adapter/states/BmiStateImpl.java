/*
 * Renders a BMI HealthRecord as a row of the today-record list. onBindViewHolder shows value1 and
 * value2 joined by '/', then computes a BMI with InputDataPresenter and shows it with its
 * description and colour. onLoadDefaultData blanks the texts and shows the no-data time, and
 * getItemView returns the row container.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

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
import com.ralvonia.diabete.model.HealthRecord;
import com.ralvonia.diabete.ui.home.presenter.InputDataPresenter;

import java.util.Date;

/**
 * BMI
 */
public class BmiStateImpl implements ITodayRecordState {
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diabetes_item_health_record_bmi, null);
        RecyclerView.ViewHolder viewHolder = new BMIViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        BMIViewHolder viewHolder = (BMIViewHolder) holder;
        String heightWeight = date.getValue1() + "/" + date.getValue2();
        viewHolder.tvHeightAndWeightValue.setText(heightWeight);
        // value1 is truncated to an int before getBmi, so "170.6" becomes 170, while value2 is
        // passed as a double. Either value being non-numeric throws NumberFormatException, and a
        // null throws NullPointerException.
        double bmi = InputDataPresenter.getBmi(Double.valueOf(date.getValue2()), Double.valueOf(date.getValue1()).intValue());
        viewHolder.tvBmiUnit.setText("BMI " + bmi + " " + InputDataPresenter.getBmiContent(bmi));
        // getColorFromBmi yields a colour resource id, which is resolved against the
        // ContextManager context before being applied.
        viewHolder.tvBmiUnit.setTextColor(ContextCompat.getColor(ContextManager.getContext(),InputDataPresenter.getColorFromBmi(bmi)));
        viewHolder.tvTime.setText(DateUtils.formatDate(new Date(date.getRecordTime()), DateUtils.HH_MM));
    }

    @Override
    public void onLoadDefaultData(RecyclerView.ViewHolder holder, HealthRecord date, int position) {
        BMIViewHolder viewHolder = (BMIViewHolder) holder;
        // The BMI text keeps whatever colour an earlier bind set, but it is emptied here, so no
        // colour shows.
        viewHolder.tvTime.setText(ContextManager.getContext().getString(R.string.data_none));
        viewHolder.tvHeightAndWeightValue.setText("");
        viewHolder.tvBmiUnit.setText("");
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        BMIViewHolder viewHolder = (BMIViewHolder) holder;
        return viewHolder.item;
    }

    static class BMIViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.tv_height_and_weight_value)
        TextView tvHeightAndWeightValue;
        @BindView(R.id.tv_bmi_unit)
        TextView tvBmiUnit;
        @BindView(R.id.tv_time)
        TextView tvTime;

        BMIViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
