/*
 * Connects a BloodGlucoseStateImpl.ViewHolder to the views inside an inflated row. The constructor
 * looks up the item container and the four text views by resource id and stores them in the
 * holder's fields, and unbind later drops those references. Construction must come first, and
 * unbind may run only once per binding.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class BloodGlucoseStateImpl$ViewHolder_ViewBinding implements Unbinder {
    private BloodGlucoseStateImpl.ViewHolder holder;

    @UiThread
    public BloodGlucoseStateImpl$ViewHolder_ViewBinding(BloodGlucoseStateImpl.ViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup fails with an exception naming the field if the row layout lacks that id, so
        // the layout and these ids must stay in step.
        holder.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodGlucoseStateImpl.ViewHolder h = holder;
        if (h == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        h.item = null;
        h.tvTitle = null;
        h.tvUnit = null;
        h.tvTime = null;
        h.tvValue = null;
    }
}
