/*
 * Fills the seven view fields of an order row holder from the row view and nulls them on unbind.
 * Each lookup throws when its id is missing, and the typed ones also throw when the view's class
 * differs, quoting the field name in the message.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallMyOrderListAdapter$VH_ViewBinding implements Unbinder {
  private MallMyOrderListAdapter.VH target;

  @UiThread
  public MallMyOrderListAdapter$VH_ViewBinding(MallMyOrderListAdapter.VH target, View source) {
    this.target = target;

    target.mallOrderStateTV = Utils.findRequiredViewAsType(source, R.id.mallOrderStateTV, "field 'mallOrderStateTV'", TextView.class);
    target.mallPayNotBT = Utils.findRequiredViewAsType(source, R.id.mallPayNotBT, "field 'mallPayNotBT'", Button.class);
    target.mallProductPicIV = Utils.findRequiredViewAsType(source, R.id.mallProductPicIV, "field 'mallProductPicIV'", ImageView.class);
    // The details area is a plain View field, so it uses the untyped lookup with no class check.
    target.mallDetailsRL = Utils.findRequiredView(source, R.id.mallDetailsRL, "field 'mallDetailsRL'");
    target.mallOrderIdTV = Utils.findRequiredViewAsType(source, R.id.mallOrderIdTV, "field 'mallOrderIdTV'", TextView.class);
    target.mallOrderPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOrderPriceTV, "field 'mallOrderPriceTV'", TextView.class);
    target.mallTotalNumberTV = Utils.findRequiredViewAsType(source, R.id.mallTotalNumberTV, "field 'mallTotalNumberTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMyOrderListAdapter.VH target = this.target;
    // Because the first unbind() nulls target, calling it again throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallOrderStateTV = null;
    target.mallPayNotBT = null;
    target.mallProductPicIV = null;
    target.mallDetailsRL = null;
    target.mallOrderIdTV = null;
    target.mallOrderPriceTV = null;
    target.mallTotalNumberTV = null;
  }
}
