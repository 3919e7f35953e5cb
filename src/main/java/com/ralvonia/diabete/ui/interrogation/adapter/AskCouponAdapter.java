/*
 * Binds each coupon's name, formatted amount, end time and a selected marker into item_ask_coupon
 * rows. The selected serial and the click listener are fixed at construction, so changing the
 * marked coupon or the click handling needs a new adapter.
 */
package com.ralvonia.diabete.ui.interrogation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.mine.adapter.CommonAdapter;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;
import com.ralvonia.medicalinterrogation.utils.StringUtils;

/**
 * 问诊券列表：selectedSn 的那张标为已选择；有 listener 时点一张交给它
 */
public class AskCouponAdapter extends CommonAdapter<AskCouponAdapter.ViewHolder, AskCouponData> {

    public interface OnCouponClickListener {
        void onCouponClick(AskCouponData coupon);
    }

    private final String selectedSn;
    /**
     * May be null; bindItem then removes any row click handler instead of installing one.
     */
    private final OnCouponClickListener listener;

    public AskCouponAdapter(String selectedSn, OnCouponClickListener listener) {
        this.selectedSn = selectedSn;
        this.listener = listener;
    }

    @Override
    public ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ask_coupon;
    }

    @Override
    protected void bindItem(ViewHolder holder, AskCouponData item, int position) {
        holder.name.setText(item.getCouponName());
        // The amount is turned into a String before StringUtils.formatPrice, which takes text
        // rather than a number.
        holder.money.setText(StringUtils.formatPrice(String.valueOf(item.getCouponMoney())));
        holder.endTime.setText(context.getString(R.string.diabetes_ask_coupon_end_time, item.getEndTime()));
        // Set on every bind in both directions because rows are recycled; setting only VISIBLE
        // would leave the marker on reused rows.
        holder.selected.setVisibility(TextUtils.equals(selectedSn, item.getCouponSn()) ? View.VISIBLE : View.GONE);
        // Passing null clears a listener left on the recycled row by an earlier bind.
        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onCouponClick(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;
        TextView endTime;
        TextView selected;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_coupon_name);
            money = itemView.findViewById(R.id.tv_coupon_money);
            endTime = itemView.findViewById(R.id.tv_coupon_end_time);
            selected = itemView.findViewById(R.id.tv_coupon_selected);
        }
    }
}
