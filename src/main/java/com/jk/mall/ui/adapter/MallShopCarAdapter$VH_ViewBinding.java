/*
 * Fills the view fields of a shopping-cart row holder from its inflated layout and clears them
 * again. The constructor looks up each id under source and stores the view in the matching holder
 * field. unbind nulls those same fields and drops the holder reference, so each binding can be
 * cleared only once. Butter Knife creates this class when ButterKnife.bind is called on the
 * holder.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallShopCarAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MallShopCarAdapter.VH holder;

  @UiThread
  public MallShopCarAdapter$VH_ViewBinding(MallShopCarAdapter.VH holder, View source) {
    this.holder = holder;

    // findRequiredView throws, naming the quoted field, when the id is not found under source, so
    // a layout missing any of these views fails at bind time.
    holder.mallBusinessHeaderLL = Utils.findRequiredView(source, R.id.mallBusinessHeaderLL, "field 'mallBusinessHeaderLL'");
    holder.mallBusinessSelectLL = Utils.findRequiredView(source, R.id.mallBusinessSelectLL, "field 'mallBusinessSelectLL'");
    // The AsType form also casts the found view to the given class, such as CheckBox here, and
    // fails if the view is of another type.
    holder.mallBusinessSelectCB = Utils.findRequiredViewAsType(source, R.id.mallBusinessSelectCB, "field 'mallBusinessSelectCB'", CheckBox.class);
    holder.mallBusinessNameTV = Utils.findRequiredViewAsType(source, R.id.mallBusinessNameTV, "field 'mallBusinessNameTV'", TextView.class);
    holder.mallBusinessGoodsLL = Utils.findRequiredView(source, R.id.mallBusinessGoodsLL, "field 'mallBusinessGoodsLL'");
    holder.mallGoodsLL = Utils.findRequiredView(source, R.id.mallGoodsLL, "field 'mallGoodsLL'");
    holder.mallGoodsCB = Utils.findRequiredViewAsType(source, R.id.mallGoodsCB, "field 'mallGoodsCB'", CheckBox.class);
    holder.mallProductPicIV = Utils.findRequiredViewAsType(source, R.id.mallProductPicIV, "field 'mallProductPicIV'", ImageView.class);
    holder.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
    holder.mallPackingsTV = Utils.findRequiredViewAsType(source, R.id.mallPackingsTV, "field 'mallPackingsTV'", TextView.class);
    holder.mallSubIV = Utils.findRequiredViewAsType(source, R.id.mallSubIV, "field 'mallSubIV'", ImageView.class);
    holder.mallGoodsNumTV = Utils.findRequiredViewAsType(source, R.id.mallGoodsNumTV, "field 'mallGoodsNumTV'", TextView.class);
    holder.mallAddIV = Utils.findRequiredViewAsType(source, R.id.mallAddIV, "field 'mallAddIV'", ImageView.class);
    holder.mallOurPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOurPriceTV, "field 'mallOurPriceTV'", TextView.class);
    holder.mallMarketPriceTV = Utils.findRequiredViewAsType(source, R.id.mallMarketPriceTV, "field 'mallMarketPriceTV'", TextView.class);
    holder.mallShopCartGiftsLL = Utils.findRequiredViewAsType(source, R.id.mallShopCartGiftsLL, "field 'mallShopCartGiftsLL'", LinearLayout.class);
  }

  @Override @CallSuper
  public void unbind() {
    MallShopCarAdapter.VH holder = this.holder;
    // A second unbind finds the reference already null and throws instead of clearing twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Drops every reference the holder has to this row's views.
    holder.mallBusinessHeaderLL = null;
    holder.mallBusinessSelectLL = null;
    holder.mallBusinessSelectCB = null;
    holder.mallBusinessNameTV = null;
    holder.mallBusinessGoodsLL = null;
    holder.mallGoodsLL = null;
    holder.mallGoodsCB = null;
    holder.mallProductPicIV = null;
    holder.mallProductNameTV = null;
    holder.mallPackingsTV = null;
    holder.mallSubIV = null;
    holder.mallGoodsNumTV = null;
    holder.mallAddIV = null;
    holder.mallOurPriceTV = null;
    holder.mallMarketPriceTV = null;
    holder.mallShopCartGiftsLL = null;
  }
}
