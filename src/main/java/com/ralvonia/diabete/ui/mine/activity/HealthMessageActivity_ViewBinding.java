/*
 * Binds the message list view by id into HealthMessageActivity, searching the window's decor view
 * when no root is given, and clears that field on unbind. A second unbind throws because the
 * target is already cleared.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class HealthMessageActivity_ViewBinding implements Unbinder {
    private HealthMessageActivity target;

    @UiThread
    public HealthMessageActivity_ViewBinding(HealthMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthMessageActivity_ViewBinding(HealthMessageActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
