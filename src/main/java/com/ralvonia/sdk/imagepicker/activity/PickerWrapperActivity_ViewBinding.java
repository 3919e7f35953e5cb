/*
 * Wires PickerWrapperActivity's popup layout to its handlers: rlBackGround is stored in backGround
 * and, with the cancel view, calls onCancelClicked, while take_photos and
 * select_photos_from_albums call their own handlers. Every listener is a
 * DebouncingOnClickListener, which drops a further click that arrives before the previous one has
 * been handled. The views are kept in fields only so unbind can detach their listeners; unbind
 * clears backGround and all four listeners and throws if called twice.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class PickerWrapperActivity_ViewBinding implements Unbinder {

    private PickerWrapperActivity target;

    private View viewBackGround;
    private View viewTakePhotos;
    private View viewSelectPhotos;
    private View viewCancel;

    @UiThread
    public PickerWrapperActivity_ViewBinding(PickerWrapperActivity target) {
        // Searches the whole window through its decor view when no explicit root view is supplied.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickerWrapperActivity_ViewBinding(final PickerWrapperActivity target, View source) {
        this.target = target;

        View view;
        // The background view is both a field and a click target, so tapping outside the popup
        // content cancels like the cancel button.
        view = Utils.findRequiredView(source, R.id.rlBackGround, "field 'backGround' and method 'onCancelClicked'");
        target.backGround = Utils.castView(view, R.id.rlBackGround, "field 'backGround'", RelativeLayout.class);
        viewBackGround = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photos, "method 'onTakePhotosClicked'");
        viewTakePhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTakePhotosClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_photos_from_albums, "method 'onSelectPhotosFromAlbumsClicked'");
        viewSelectPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectPhotosFromAlbumsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PickerWrapperActivity targets = target;
        // One-shot, as in the other binding: repeated unbinding throws.
        if (targets == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        targets.backGround = null;

        // Removing the listeners drops their captured reference to the activity along with the
        // view fields.
        viewBackGround.setOnClickListener(null);
        viewBackGround = null;
        viewTakePhotos.setOnClickListener(null);
        viewTakePhotos = null;
        viewSelectPhotos.setOnClickListener(null);
        viewSelectPhotos = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
