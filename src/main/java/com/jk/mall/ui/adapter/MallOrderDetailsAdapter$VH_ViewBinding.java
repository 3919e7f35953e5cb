/*
 * Connects the views of one order-details product row to the fields of a
 * MallOrderDetailsAdapter.VH, and later clears them again. The constructor finds each view by id
 * in the row and casts it to the field's type. unbind drops the holder reference first and then
 * nulls every field, so a second unbind call throws instead of running twice.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

/**
 * Holds the bound holder until unbind; a null value marks the bindings as cleared.
 */
public class MallOrderDetailsAdapter$VH_ViewBinding implements Unbinder {
  private MallOrderDetailsAdapter.VH target;

  @UiThread
  public MallOrderDetailsAdapter$VH_ViewBinding(MallOrderDetailsAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so the row layout must contain all six ids.
    target.mallProductPicIV = Utils.findRequiredViewAsType(source, R.id.mallProductPicIV, "field 'mallProductPicIV'", ImageView.class);
    target.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
    target.mallProductSizeTV = Utils.findRequiredViewAsType(source, R.id.mallProductSizeTV, "field 'mallProductSizeTV'", TextView.class);
    target.mallProductNumTV = Utils.findRequiredViewAsType(source, R.id.mallProductNumTV, "field 'mallProductNumTV'", TextView.class);
    target.mallProductPriceTV = Utils.findRequiredViewAsType(source, R.id.mallProductPriceTV, "field 'mallProductPriceTV'", TextView.class);
    target.mallGiftsLL = Utils.findRequiredViewAsType(source, R.id.mallGiftsLL, "field 'mallGiftsLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailsAdapter.VH target = this.target;
    // Guards against a repeated unbind, which would otherwise null fields that may already belong
    // to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallProductPicIV = null;
    target.mallProductNameTV = null;
    target.mallProductSizeTV = null;
    target.mallProductNumTV = null;
    target.mallProductPriceTV = null;
    target.mallGiftsLL = null;
  }
}
