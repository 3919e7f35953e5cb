/*
 * Fills the five image and container fields of one checklist row holder from its item view,
 * failing if any id is missing or mistyped. No click listeners are bound here; unbind only nulls
 * the fields and throws when called twice.
 */
package com.ralvonia.diabete.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class CheckListAdapter$EvaluateHolder_ViewBinding implements Unbinder {
  private CheckListAdapter.EvaluateHolder target;

  /**
   * Takes the row's item view as the search root, unlike the activity binders, which default to
   * the window.
   */
  @UiThread
  public CheckListAdapter$EvaluateHolder_ViewBinding(CheckListAdapter.EvaluateHolder target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImg'", ImageView.class);
    target.mIvImgSmall = Utils.findRequiredViewAsType(source, R.id.iv_image_small, "field 'mIvImgSmall'", ImageView.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    target.mRlSmall = Utils.findRequiredViewAsType(source, R.id.rl_small, "field 'mRlSmall'", RelativeLayout.class);
    target.mRlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'mRlImg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckListAdapter.EvaluateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail fast.
    this.target = null;

    target.mIvImg = null;
    target.mIvImgSmall = null;
    target.mIvDel = null;
    target.mRlSmall = null;
    target.mRlImg = null;
  }
}
