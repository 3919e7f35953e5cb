/*
 * Attaches the name, description and value TextViews of a FoodAnalysisListAdapter row holder to
 * the views in the row, and detaches them in unbind, which may be called only once.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class FoodAnalysisListAdapter$EvaluateHolder_ViewBinding implements Unbinder {
  private FoodAnalysisListAdapter.EvaluateHolder target;

  @UiThread
  public FoodAnalysisListAdapter$EvaluateHolder_ViewBinding(FoodAnalysisListAdapter.EvaluateHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    // tv_value must exist in the inflated row as a TextView, or this lookup throws while the
    // holder is being created.
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodAnalysisListAdapter.EvaluateHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvDes = null;
    target.mTvValue = null;
  }
}
