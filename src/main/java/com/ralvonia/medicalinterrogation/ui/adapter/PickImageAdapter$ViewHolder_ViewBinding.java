/*
 * Assigns the single image view of a pick-image cell to the holder, and clears it again in unbind.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class PickImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeat unbind throw.
   */
  private PickImageAdapter.ViewHolder target;

  @UiThread
  public PickImageAdapter$ViewHolder_ViewBinding(PickImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickImageAdapter.ViewHolder target = this.target;
    // Prevents a second release of bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}
