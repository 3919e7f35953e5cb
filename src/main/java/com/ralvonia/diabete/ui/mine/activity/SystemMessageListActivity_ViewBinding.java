/*
 * Binds SystemMessageListActivity's recyclerView field to the view with the id rv_list. By default
 * it searches the window's decor view, and it throws if that view is missing or is not a
 * RecyclerView. unbind nulls the field and is allowed once; calling it again throws
 * IllegalStateException.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
    private SystemMessageListActivity target;

    @UiThread
    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail on the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
