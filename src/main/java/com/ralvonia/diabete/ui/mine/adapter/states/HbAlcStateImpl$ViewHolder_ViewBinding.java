/*
 * Connects an HbAlcStateImpl.ViewHolder to the views of the common record row. The constructor
 * looks up the item container plus the title, unit, time and value texts by resource id, and
 * unbind nulls them again. MedicineStateImpl rows use the same holder, so they are bound through
 * this class too.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class HbAlcStateImpl$ViewHolder_ViewBinding implements Unbinder {
    private HbAlcStateImpl.ViewHolder holder;

    @UiThread
    public HbAlcStateImpl$ViewHolder_ViewBinding(HbAlcStateImpl.ViewHolder holder, View source) {
        this.holder = holder;
        holder.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HbAlcStateImpl.ViewHolder h = holder;
        // The holder reference is the once-only guard: after the first unbind it is null, and any
        // further call throws.
        if (h == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        h.item = null;
        h.tvTitle = null;
        h.tvUnit = null;
        h.tvTime = null;
        h.tvValue = null;
    }
}
