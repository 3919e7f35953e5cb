/*
 * Binding for NewsSearchActivity on top of the base search binding. The super constructor binds
 * the shared search views, and this class adds only the cancel button, which it routes to
 * cancel(). unbind clears this layer's listener first and then lets the base binding clear its
 * own.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class NewsSearchActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
    private NewsSearchActivity target;

    private View viewCancel;

    @UiThread
    public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
        // Runs first so the base class binds the shared views before the cancel button is wired.
        super(target, source);

        this.target = target;

        View view;
        // cancelTV is bound for its click method only, so no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.cancelTV, "method 'cancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // This target is separate from the base binding's own target, so this check guards only
        // this layer.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewCancel.setOnClickListener(null);
        viewCancel = null;

        // Called last, after this layer's listener has been removed.
        super.unbind();
    }
}
