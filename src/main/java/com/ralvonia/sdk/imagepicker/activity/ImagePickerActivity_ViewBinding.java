/*
 * Butter Knife binding for ImagePickerActivity: the constructors find the grid view by id, by
 * default in the window's decor view, and assign it to the activity; unbind nulls it and the
 * stored target.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  private ImagePickerActivity target;

  @UiThread
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
