/*
 * Fills the name and description TextViews of a CommonFoodListAdapter row holder from the row
 * view, and clears them again in unbind, which may run only once.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class CommonFoodListAdapter$EvaluateHolder_ViewBinding implements Unbinder {
  private CommonFoodListAdapter.EvaluateHolder target;

  @UiThread
  public CommonFoodListAdapter$EvaluateHolder_ViewBinding(CommonFoodListAdapter.EvaluateHolder target,
      View source) {
    this.target = target;

    // Throws if tv_name or tv_des is absent from the row layout or is not a TextView; the quoted
    // text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFoodListAdapter.EvaluateHolder target = this.target;
    // Nulling target first makes any later unbind call fail here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDes = null;
  }
}
