/*
 * Looks up the image and name views of a FoodGridAdapter cell holder by id and stores them in its
 * fields; unbind nulls them and refuses a second call.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class FoodGridAdapter$EvaluateHolder_ViewBinding implements Unbinder {
  private FoodGridAdapter.EvaluateHolder target;

  @UiThread
  public FoodGridAdapter$EvaluateHolder_ViewBinding(FoodGridAdapter.EvaluateHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException, naming mIvImg, when iv_img is missing or is not an ImageView.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodGridAdapter.EvaluateHolder target = this.target;
    // Clearing target before the fields marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvName = null;
  }
}
