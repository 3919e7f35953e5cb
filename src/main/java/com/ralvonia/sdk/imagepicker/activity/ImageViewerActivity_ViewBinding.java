/*
 * Binds ImageViewerActivity's pager field to the view with id pager and clears it again on unbind.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {

    private ImageViewerActivity target;

    @UiThread
    public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
        this.target = target;

        // Butterknife throws here if the layout lacks this id or the view is not a ViewPager.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewerActivity targets = target;
        // Binding is one-shot: a second unbind throws instead of silently succeeding.
        if (targets == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        targets.pager = null;
    }
}
