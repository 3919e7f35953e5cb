/*
 * Wires RecordsActivity's views and its close click for ButterKnife. The constructor finds backRL,
 * titleIV, nextIV and recordsRV under the source view, failing if any is missing or has the wrong
 * type. It routes clicks on nextRL to RecordsActivity.onClick through a debouncing listener that
 * drops rapid repeat clicks. unbind may run only once; it nulls the bound fields and removes the
 * click listener so the view no longer holds the activity.
 */
package com.ralvonia.diabete.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class RecordsActivity_ViewBinding implements Unbinder {
    private RecordsActivity target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View nextRLView;

    @UiThread
    public RecordsActivity_ViewBinding(RecordsActivity target) {
        // Uses the window's decor view as the search root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordsActivity_ViewBinding(RecordsActivity target, View source) {
        this.target = target;

        target.backRL = Utils.findRequiredView(source, R.id.backRL, "field 'backRL'");
        target.titleIV = Utils.findRequiredViewAsType(source, R.id.titleIV, "field 'titleIV'", ImageView.class);
        target.nextIV = Utils.findRequiredViewAsType(source, R.id.nextIV, "field 'nextIV'", ImageView.class);
        target.recordsRV = Utils.findRequiredViewAsType(source, R.id.recordsRV, "field 'recordsRV'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nextRL, "method 'onClick'");
        nextRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backRL = null;
        target.titleIV = null;
        target.nextIV = null;
        target.recordsRV = null;

        nextRLView.setOnClickListener(null);
        nextRLView = null;
    }
}
