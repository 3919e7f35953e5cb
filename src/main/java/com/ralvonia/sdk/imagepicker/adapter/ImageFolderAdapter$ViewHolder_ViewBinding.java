/*
 * Binds the three folder-row views of ImageFolderAdapter.ViewHolder by resource id. The
 * constructor looks up each view in the row and casts it to its declared type.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * fields and clears the target, so calling it a second time throws IllegalStateException.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class ImageFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageFolderAdapter.ViewHolder target;

  @UiThread
  public ImageFolderAdapter$ViewHolder_ViewBinding(ImageFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idDirItemImage = Utils.findRequiredViewAsType(source, R.id.id_dir_item_image, "field 'idDirItemImage'", ImageView.class);
    target.idDirItemName = Utils.findRequiredViewAsType(source, R.id.id_dir_item_name, "field 'idDirItemName'", TextView.class);
    target.idDirItemCount = Utils.findRequiredViewAsType(source, R.id.id_dir_item_count, "field 'idDirItemCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idDirItemImage = null;
    target.idDirItemName = null;
    target.idDirItemCount = null;
  }
}
