/*
 * Binds the six views of a product search row onto the holder and releases them again. The
 * constructor looks up the picture, name, size, manufacturer, price and add-to-cart views by id.
 * unbind drops the holder reference and nulls every field.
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

public class MallSearchProductsAdapter$VH_ViewBinding implements Unbinder {
  private MallSearchProductsAdapter.VH target;

  @UiThread
  public MallSearchProductsAdapter$VH_ViewBinding(MallSearchProductsAdapter.VH target,
      View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or holds the wrong view type, so the row
    // layout must contain all six views.
    target.mallProductPicIV = Utils.findRequiredViewAsType(source, R.id.mallProductPicIV, "field 'mallProductPicIV'", ImageView.class);
    target.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
    target.mallProductSizeTV = Utils.findRequiredViewAsType(source, R.id.mallProductSizeTV, "field 'mallProductSizeTV'", TextView.class);
    target.mallManufacturerTV = Utils.findRequiredViewAsType(source, R.id.mallManufacturerTV, "field 'mallManufacturerTV'", TextView.class);
    target.mallOurPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOurPriceTV, "field 'mallOurPriceTV'", TextView.class);
    target.mallAddCarIV = Utils.findRequiredViewAsType(source, R.id.mallAddCarIV, "field 'mallAddCarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchProductsAdapter.VH target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the row's views alive after unbinding.
    target.mallProductPicIV = null;
    target.mallProductNameTV = null;
    target.mallProductSizeTV = null;
    target.mallManufacturerTV = null;
    target.mallOurPriceTV = null;
    target.mallAddCarIV = null;
  }
}
