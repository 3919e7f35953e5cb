/*
 * Binds MainActivity's tab bar for ButterKnife. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches a given root view; either fails if the view is
 * missing or has another type. unbind clears the field and may run only once, since a second call
 * throws IllegalStateException.
 */
package com.ralvonia.diabete.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.TabItems;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tabItems = Utils.findRequiredViewAsType(source, R.id.tabItems, "field 'tabItems'", TabItems.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabItems = null;
    }
}
