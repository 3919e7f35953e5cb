/*
 * Looks up the eight views of a prescription-drug row by id and assigns them to the holder's
 * fields: name, specification, usage, remark text, amount, old and current price, and the remark
 * container. unbind clears the same fields. Utils.findRequiredViewAsType throws when an id is
 * missing or has another type, so the row layout must contain all eight views.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class PrescriptionDrugsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared to null by unbind.
   */
  private PrescriptionDrugsAdapter.ViewHolder target;

  @UiThread
  public PrescriptionDrugsAdapter$ViewHolder_ViewBinding(PrescriptionDrugsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'mTvSpecification'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'mTvPriceOld'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mllRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mllRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionDrugsAdapter.ViewHolder target = this.target;
    // A repeat unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSpecification = null;
    target.mTvUse = null;
    target.mTvDes = null;
    target.mTvNum = null;
    target.mTvPriceOld = null;
    target.mTvPrice = null;
    target.mllRemark = null;
  }
}
