/*
 * Butter Knife binding for FoodListActivity. The constructor looks up the back button, title,
 * refresh layout and list in the given root view, stores them in the activity's fields, and sends
 * back-button clicks to onViewClicked. unbind reverses this, clearing the fields and the click
 * listener, and may run only once.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoodListActivity_ViewBinding implements Unbinder {
    private FoodListActivity target;

    private View viewBackRL;

    @UiThread
    public FoodListActivity_ViewBinding(FoodListActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodListActivity_ViewBinding(final FoodListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.backRL, "field 'mBackRL' and method 'onViewClicked'");
        target.mBackRL = Utils.castView(view, R.id.backRL, "field 'mBackRL'", RelativeLayout.class);
        // Kept so unbind can detach the click listener later.
        viewBackRL = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodListActivity target = this.target;
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackRL = null;
        target.mTitleTV = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;

        // Detaching the listener stops the view from keeping a reference to the activity.
        viewBackRL.setOnClickListener(null);
        viewBackRL = null;
    }
}
