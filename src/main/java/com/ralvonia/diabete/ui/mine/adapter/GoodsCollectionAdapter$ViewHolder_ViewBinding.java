/*
 * Connects the icon, title, dosage, price and market-price views of a
 * GoodsCollectionAdapter.ViewHolder to its row, and clears them in unbind so the holder no longer
 * references those views.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class GoodsCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsCollectionAdapter.ViewHolder target;

  @UiThread
  public GoodsCollectionAdapter$ViewHolder_ViewBinding(GoodsCollectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or the view has another type.
    // The field types here, in the holder and in the layout must therefore agree.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dosage = Utils.findRequiredViewAsType(source, R.id.dosage, "field 'dosage'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCollectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind reaches the check above and throws.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.dosage = null;
    target.money = null;
    target.marketPrice = null;
  }
}
