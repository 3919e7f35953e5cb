/*
 * Wires AddressManagerActivity's annotated fields and click handlers to views found by id under a
 * source view. The constructor fills the activity's fields and points the back and add-address
 * views at `target.onClick`. `unbind` nulls those fields and clears both listeners, and may run
 * only once.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressManagerActivity_ViewBinding implements Unbinder {
    private AddressManagerActivity target;

    private View mallBackIVView;
    private View mallAddAddressBTView;

    @UiThread
    public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
        // The window's decor view is used as the root from which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the description text names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.mallBackIV, "field 'mallBackIV' and method 'onClick'");
        target.mallBackIV = Utils.castView(view, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
        mallBackIVView = view;
        // A debouncing listener drops further clicks that arrive before the current one is
        // handled, so a double tap cannot run `onClick` twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mallAddressRV = Utils.findRequiredViewAsType(source, R.id.mallAddressRV, "field 'mallAddressRV'", RecyclerView.class);
        // The add button has no field in the activity; only its view is kept here so `unbind` can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.mallAddAddressBT, "method 'onClick'");
        mallAddAddressBTView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManagerActivity target = this.target;
        // A second `unbind` throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mallBackIV = null;
        target.mallTitleTV = null;
        target.smartRefreshLayout = null;
        target.mallAddressRV = null;

        // Clearing the listeners removes the views' references back to the activity.
        mallBackIVView.setOnClickListener(null);
        mallBackIVView = null;
        mallAddAddressBTView.setOnClickListener(null);
        mallAddAddressBTView = null;
    }
}
