/*
 * Binds ConfirmDialog's title, both buttons, the button row and the separator from a root view,
 * and sends clicks on either button to its onClick through debouncing listeners. unbind releases
 * the fields and listeners, and it works only once per binding.
 */
package com.ralvonia.diabete.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    private ConfirmDialog target;

    private View cancelView;
    private View okView;

    @UiThread
    public ConfirmDialog_ViewBinding(ConfirmDialog target) {
        // Uses the dialog window's decor view as the lookup root, so the window must already hold
        // the dialog layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        View view;
        // findRequiredView throws if the id is absent, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.cancelBT, "field 'cancelBT' and method 'onClick'");
        target.cancelBT = Utils.castView(view, R.id.cancelBT, "field 'cancelBT'", Button.class);
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, which
        // collapses rapid repeat taps on either button into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.okBT, "field 'okBT' and method 'onClick'");
        target.okBT = Utils.castView(view, R.id.okBT, "field 'okBT'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmDialog target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.cancelBT = null;
        target.okBT = null;
        target.llBtn=null;
        target.line=null;

        // Detaching the listeners removes their references to the dialog, so views that outlive
        // the binding no longer keep it reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
