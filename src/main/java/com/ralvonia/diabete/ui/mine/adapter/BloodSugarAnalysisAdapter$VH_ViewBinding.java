/*
 * Fills the nine text fields of a blood sugar analysis row holder (the date plus eight measurement
 * slots across the day) from the inflated row. Each lookup is required, so a missing id or a
 * non-TextView at that id throws when the holder is built. unbind clears every field and refuses a
 * second call.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class BloodSugarAnalysisAdapter$VH_ViewBinding implements Unbinder {
  private BloodSugarAnalysisAdapter.VH target;

  @UiThread
  public BloodSugarAnalysisAdapter$VH_ViewBinding(BloodSugarAnalysisAdapter.VH target, View source) {
    this.target = target;

    // The description string is only used in the exception message when the id is absent.
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.beforeDawnTV = Utils.findRequiredViewAsType(source, R.id.beforeDawnTV, "field 'beforeDawnTV'", TextView.class);
    target.breakfastBeforeTV = Utils.findRequiredViewAsType(source, R.id.breakfastBeforeTV, "field 'breakfastBeforeTV'", TextView.class);
    target.breakfastAfterTV = Utils.findRequiredViewAsType(source, R.id.breakfastAfterTV, "field 'breakfastAfterTV'", TextView.class);
    target.lunchBeforeTV = Utils.findRequiredViewAsType(source, R.id.lunchBeforeTV, "field 'lunchBeforeTV'", TextView.class);
    target.lunchAfterTV = Utils.findRequiredViewAsType(source, R.id.lunchAfterTV, "field 'lunchAfterTV'", TextView.class);
    target.dinnerBeforeTV = Utils.findRequiredViewAsType(source, R.id.dinnerBeforeTV, "field 'dinnerBeforeTV'", TextView.class);
    target.dinnerAfterTV = Utils.findRequiredViewAsType(source, R.id.dinnerAfterTV, "field 'dinnerAfterTV'", TextView.class);
    target.sleepTV = Utils.findRequiredViewAsType(source, R.id.sleepTV, "field 'sleepTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarAnalysisAdapter.VH target = this.target;
    // Clearing target first turns a repeated unbind into an immediate error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled in the same order they were bound, releasing all nine views.
    target.dateTV = null;
    target.beforeDawnTV = null;
    target.breakfastBeforeTV = null;
    target.breakfastAfterTV = null;
    target.lunchBeforeTV = null;
    target.lunchAfterTV = null;
    target.dinnerBeforeTV = null;
    target.dinnerAfterTV = null;
    target.sleepTV = null;
  }
}
