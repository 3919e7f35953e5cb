/*
 * Connects the class image and name views of one quick-buy medicine row to a
 * MallQuickBuyMedicineAdapter.VH. unbind clears the holder reference and then both fields, and it
 * throws if called again.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallQuickBuyMedicineAdapter$VH_ViewBinding implements Unbinder {
  private MallQuickBuyMedicineAdapter.VH target;

  @UiThread
  public MallQuickBuyMedicineAdapter$VH_ViewBinding(MallQuickBuyMedicineAdapter.VH target,
      View source) {
    this.target = target;

    // Both lookups throw with the field name if the id is absent from the row layout or has the
    // wrong view type.
    target.mallMedicineClassIV = Utils.findRequiredViewAsType(source, R.id.mallMedicineClassIV, "field 'mallMedicineClassIV'", ImageView.class);
    target.mallMedicineNameTV = Utils.findRequiredViewAsType(source, R.id.mallMedicineNameTV, "field 'mallMedicineNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallQuickBuyMedicineAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallMedicineClassIV = null;
    target.mallMedicineNameTV = null;
  }
}
