/*
 * Lists daily blood sugar readings in a ListView, one row per day, with eight time-of-day slots.
 * The control-goal limits are read once from the session when the adapter is built; setDatas
 * replaces the rows later. getView recycles rows through the view tag and colours each slot
 * through applySugarColor, which compares the reading with the limits. Pre-meal and night slots
 * are checked against the middle limit, while the three after-meal slots are checked against the
 * high limit.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BloodDetail;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.network.Session;

import java.math.BigDecimal;
import java.util.List;

public class BloodSugarAnalysisAdapter extends BaseAdapter {

    private List<BloodDetail> details;
    /**
     * These three limits are fixed for the life of the adapter; a goal changed in the session
     * later is not picked up until a new adapter is made.
     */
    private float lowSugarLimit;
    private float middleSugarLimit;
    private float highSugarLimit;


    public BloodSugarAnalysisAdapter() {
        ControlSugarGoal controlSugarGoal = Session.getSession().getControlSugarGoal();
        this.lowSugarLimit = controlSugarGoal.getLowBlood();
        this.middleSugarLimit = controlSugarGoal.getMiddleBlood();
        this.highSugarLimit = controlSugarGoal.getHighBlood();
    }

    public void setDatas(List<BloodDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView are only called for positions below this
        // count.
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        VH vh;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses its stored
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blood_sugar_analysis, parent, false);
            vh = new VH(convertView);
            convertView.setTag(vh);
        }
        else {
            vh = (VH) convertView.getTag();
        }

        BloodDetail d = details.get(position);
        // The measure time is parsed and reformatted in the library's month-day pattern.
        vh.dateTV.setText(DateUtils.formatDate(DateUtils.parseDate(d.getMeasureTime()), DateUtils.MD));

        applySugarColor(context, false, vh.beforeDawnTV, d.getBeforeDawn());
        applySugarColor(context, false, vh.breakfastBeforeTV, d.getFasting());
        applySugarColor(context, true, vh.breakfastAfterTV, d.getAfterBreakfast());
        applySugarColor(context, false, vh.lunchBeforeTV, d.getBeforeLunch());
        applySugarColor(context, true, vh.lunchAfterTV, d.getAfterLunch());
        applySugarColor(context, false, vh.dinnerBeforeTV, d.getBeforeDinner());
        applySugarColor(context, true, vh.dinnerAfterTV, d.getAfterDinner());
        applySugarColor(context, false, vh.sleepTV, d.getBeforeSleep());

        return convertView;
    }

    /**
     * An empty reading shows a placeholder character in grey. Otherwise the text is shown as is,
     * parsed as a float (a non-numeric string throws), and coloured. Example with low 3.9, middle
     * 7.0, high 10.0: "3.9" is orange because the low test uses <=; "8.5" before lunch is red
     * since 8.5 > 7.0; "8.5" after lunch is green since 8.5 <= 10.0.
     */
    private void applySugarColor(Context context, boolean after, TextView tv, String sugarStr) {
        if (TextUtils.isEmpty(sugarStr)) {
            tv.setText("一");
            tv.setTextColor(ContextCompat.getColor(context, R.color.main_color_99));
        }
        else {
            tv.setText(sugarStr);
            float sugar = Float.valueOf(sugarStr);
            // Each limit is rounded half-up to two decimals and written back to its field, so
            // later calls round an already rounded value.
            BigDecimal bdLow = new BigDecimal(lowSugarLimit);
            bdLow = bdLow.setScale(2, BigDecimal.ROUND_HALF_UP);
            lowSugarLimit = bdLow.floatValue();

            BigDecimal bdMiddle = new BigDecimal(middleSugarLimit);
            bdMiddle = bdMiddle.setScale(2, BigDecimal.ROUND_HALF_UP);
            middleSugarLimit = bdMiddle.floatValue();

            BigDecimal bdHigh = new BigDecimal(highSugarLimit);
            bdHigh = bdHigh.setScale(2, BigDecimal.ROUND_HALF_UP);
            highSugarLimit = bdHigh.floatValue();

            // The low check comes first, so a reading at or under the low limit is orange even in
            // an after-meal slot.
            if (sugar <= lowSugarLimit) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.orange));
            }
            else if ((!after && sugar > middleSugarLimit) || (after && sugar > highSugarLimit)) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.mall_btn_red));
            }
            else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.btn_green_noraml));
            }
        }
    }

    /**
     * Plain holder for ListView rows, stored via setTag; ButterKnife fills its fields from the row
     * view.
     */
    public static class VH {
        @BindView(R.id.dateTV)
        TextView dateTV;
        @BindView(R.id.beforeDawnTV)
        TextView beforeDawnTV;
        @BindView(R.id.breakfastBeforeTV)
        TextView breakfastBeforeTV;
        @BindView(R.id.breakfastAfterTV)
        TextView breakfastAfterTV;
        @BindView(R.id.lunchBeforeTV)
        TextView lunchBeforeTV;
        @BindView(R.id.lunchAfterTV)
        TextView lunchAfterTV;
        @BindView(R.id.dinnerBeforeTV)
        TextView dinnerBeforeTV;
        @BindView(R.id.dinnerAfterTV)
        TextView dinnerAfterTV;
        @BindView(R.id.sleepTV)
        TextView sleepTV;

        public VH(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
