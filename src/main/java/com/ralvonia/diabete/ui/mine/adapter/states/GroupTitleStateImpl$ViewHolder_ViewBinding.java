/*
 * Connects a GroupTitleStateImpl.ViewHolder to its single date text view by resource id and clears
 * that reference again on unbind; a second unbind throws IllegalStateException.
 */
package com.ralvonia.diabete.ui.mine.adapter.states;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class GroupTitleStateImpl$ViewHolder_ViewBinding implements Unbinder {
    private GroupTitleStateImpl.ViewHolder holder;

    @UiThread
    public GroupTitleStateImpl$ViewHolder_ViewBinding(GroupTitleStateImpl.ViewHolder holder, View source) {
        this.holder = holder;
        // Throws if the title layout has no tv_date view, so the row fails when it is created
        // rather than at its first bind.
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupTitleStateImpl.ViewHolder h = holder;
        if (h == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        h.tvDate = null;
    }
}
