/*
 * Connects a BmiStateImpl.BMIViewHolder to the views of an inflated BMI row. The constructor finds
 * the item container and the height-and-weight, BMI and time texts by resource id, and unbind
 * clears those references again.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class BmiStateImpl$BMIViewHolder_ViewBinding implements Unbinder {
    private BmiStateImpl.BMIViewHolder holder;

    @UiThread
    public BmiStateImpl$BMIViewHolder_ViewBinding(BmiStateImpl.BMIViewHolder holder, View source) {
        this.holder = holder;
        holder.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
        holder.tvHeightAndWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_height_and_weight_value, "field 'tvHeightAndWeightValue'", TextView.class);
        holder.tvBmiUnit = Utils.findRequiredViewAsType(source, R.id.tv_bmi_unit, "field 'tvBmiUnit'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BmiStateImpl.BMIViewHolder h = holder;
        // The holder reference is cleared before the fields, so a second unbind call fails here
        // instead of silently repeating.
        if (h == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        h.item = null;
        h.tvHeightAndWeightValue = null;
        h.tvBmiUnit = null;
        h.tvTime = null;
    }
}
