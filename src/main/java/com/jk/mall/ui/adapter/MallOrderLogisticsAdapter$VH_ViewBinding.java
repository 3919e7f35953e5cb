/*
 * Connects the divider, icon, action text and time text of one logistics row to a
 * MallOrderLogisticsAdapter.VH, and clears those fields on unbind. Lookups happen once per row in
 * the constructor. unbind drops the holder reference before nulling the fields, so it may be
 * called only once.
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

public class MallOrderLogisticsAdapter$VH_ViewBinding implements Unbinder {
  private MallOrderLogisticsAdapter.VH target;

  @UiThread
  public MallOrderLogisticsAdapter$VH_ViewBinding(MallOrderLogisticsAdapter.VH target,
      View source) {
    this.target = target;

    // The divider is held as a plain View, so only its presence is checked, not its type.
    target.mallLogisticsDividerView = Utils.findRequiredView(source, R.id.mallLogisticsDividerView, "field 'mallLogisticsDividerView'");
    target.mallLogisticsIV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsIV, "field 'mallLogisticsIV'", ImageView.class);
    target.mallLogisticsActionTV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsActionTV, "field 'mallLogisticsActionTV'", TextView.class);
    target.mallLogisticsTimeTV = Utils.findRequiredViewAsType(source, R.id.mallLogisticsTimeTV, "field 'mallLogisticsTimeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderLogisticsAdapter.VH target = this.target;
    // A second unbind throws here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallLogisticsDividerView = null;
    target.mallLogisticsIV = null;
    target.mallLogisticsActionTV = null;
    target.mallLogisticsTimeTV = null;
  }
}
