/*
 * Binds the health analysis list view by id into HealthAnalysisActivity and, on unbind, clears
 * that field. With no click bindings there are no listeners to remove, and a second unbind throws
 * because the target is already gone.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class HealthAnalysisActivity_ViewBinding implements Unbinder {
    private HealthAnalysisActivity target;

    @UiThread
    public HealthAnalysisActivity_ViewBinding(HealthAnalysisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthAnalysisActivity_ViewBinding(HealthAnalysisActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a RecyclerView.
        target.healthAnalysisRV = Utils.findRequiredViewAsType(source, R.id.healthAnalysisRV, "field 'healthAnalysisRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthAnalysisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.healthAnalysisRV = null;
    }
}
