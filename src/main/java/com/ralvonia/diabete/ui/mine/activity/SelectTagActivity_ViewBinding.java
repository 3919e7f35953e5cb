/*
 * Binds SelectTagActivity's tagFlowLayout field to the view with the id tagFlowLayout. By default
 * it searches the window's decor view, and it throws if that view is missing or has the wrong
 * type. unbind clears the field and can run only once; a second call throws IllegalStateException.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

public class SelectTagActivity_ViewBinding implements Unbinder {
    private SelectTagActivity target;

    @UiThread
    public SelectTagActivity_ViewBinding(SelectTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTagActivity_ViewBinding(SelectTagActivity target, View source) {
        this.target = target;

        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTagActivity target = this.target;
        // Serves as the once-only guard: target is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagFlowLayout = null;
    }
}
