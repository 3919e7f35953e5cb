/*
 * Binds NewFriendsActivity's title and list views and its back click. The clicked view is passed
 * into onClick so its id switch can match backRL. unbind clears the fields and the listener, and
 * throws if run twice. The one-argument constructor uses the window decor view, so the layout must
 * already be set.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
    private NewFriendsActivity target;

    private View backView;

    @UiThread
    public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendsActivity_ViewBinding(final NewFriendsActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.newFriendsRV = Utils.findRequiredViewAsType(source, R.id.newFriendsRV, "field 'newFriendsRV'", RecyclerView.class);
        // Required lookup: a layout without backRL fails at bind time with the given method
        // description.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
        backView = view;
        // The debouncing listener keeps a burst of taps from calling onClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendsActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.newFriendsRV = null;

        // Removing the listener releases its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
