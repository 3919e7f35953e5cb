/*
 * Finds the preview activity's title, zoomable image and action text views, and wires the back and
 * delete rows to onViewClicked through debouncing click listeners. The rows are kept only so their
 * listeners can be removed, and unbind clears fields and listeners once.
 */
package com.ralvonia.diabete.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.ZoomImageView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    private View backView;
    private View nextView;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        // The activity window's decor view is the search root, so the content view must already be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
        target.imgView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imgView'", ZoomImageView.class);
        target.mNextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'mNextTV'", TextView.class);
        // The back row has no field on the activity. Its view is kept here only so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextRL, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // Unbinding twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.imgView = null;
        target.mNextTV = null;

        // Removing the listeners cuts the path from surviving views back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
