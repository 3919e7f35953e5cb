/*
 * Binds the thumbnail and selection-marker views of ImagePickerAdapter.ViewHolder by resource id.
 * findRequiredViewAsType throws if either view is missing or has the wrong type. unbind nulls both
 * fields and clears the target, so a second call throws IllegalStateException.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class ImagePickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagePickerAdapter.ViewHolder target;

  @UiThread
  public ImagePickerAdapter$ViewHolder_ViewBinding(ImagePickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idItemImage = Utils.findRequiredViewAsType(source, R.id.id_item_image, "field 'idItemImage'", ImageView.class);
    target.idItemSelect = Utils.findRequiredViewAsType(source, R.id.id_item_select, "field 'idItemSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idItemImage = null;
    target.idItemSelect = null;
  }
}
