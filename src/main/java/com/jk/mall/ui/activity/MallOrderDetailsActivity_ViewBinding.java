/*
 * Connects the order-details activity's view fields to views found under one root view, and routes
 * the product list's item clicks and the back icon's clicks to the activity's onItemClick and
 * onClick. The constructor must run before the activity touches any bound field, because it fills
 * them all in one pass. unbind undoes the work by clearing every field and detaching both
 * listeners, and it may run only once per binding.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallOrderDetailsActivity_ViewBinding implements Unbinder {
  private MallOrderDetailsActivity target;

  /**
   * Kept only so unbind can detach the item-click listener; the activity's own productsSLV field
   * is nulled before that happens.
   */
  private View productsView;

  /**
   * The back icon has no field on the activity, so this reference is the only way unbind can reach
   * it and remove its click listener.
   */
  private View backView;

  @UiThread
  public MallOrderDetailsActivity_ViewBinding(MallOrderDetailsActivity target) {
    // Using the window's decor view as the root lets every id in the activity's whole layout be
    // found, including the title bar's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderDetailsActivity_ViewBinding(final MallOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // layout or the view has another type, so a layout change fails here at bind time.
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.mallOrderIdTV = Utils.findRequiredViewAsType(source, R.id.mallOrderIdTV, "field 'mallOrderIdTV'", TextView.class);
    target.mallOrderTypeTV = Utils.findRequiredViewAsType(source, R.id.mallOrderTypeTV, "field 'mallOrderTypeTV'", TextView.class);
    target.mallReceiverNameTV = Utils.findRequiredViewAsType(source, R.id.mallReceiverNameTV, "field 'mallReceiverNameTV'", TextView.class);
    target.mallReceiverPhoneTV = Utils.findRequiredViewAsType(source, R.id.mallReceiverPhoneTV, "field 'mallReceiverPhoneTV'", TextView.class);
    target.mallReceiverAddressTV = Utils.findRequiredViewAsType(source, R.id.mallReceiverAddressTV, "field 'mallReceiverAddressTV'", TextView.class);
    // A single lookup serves both the field and the click handler, which is why its description
    // names both of them.
    view = Utils.findRequiredView(source, R.id.productsSLV, "field 'productsSLV' and method 'onItemClick'");
    target.productsSLV = Utils.castView(view, R.id.productsSLV, "field 'productsSLV'", ListView.class);
    productsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.mallPaymentTypeTV = Utils.findRequiredViewAsType(source, R.id.mallPaymentTypeTV, "field 'mallPaymentTypeTV'", TextView.class);
    target.mallInvoiceTitleTV = Utils.findRequiredViewAsType(source, R.id.mallInvoiceTitleTV, "field 'mallInvoiceTitleTV'", TextView.class);
    // These container views are bound with no type cast, unlike the TextView and Button fields
    // around them.
    target.mallPayTimeLL = Utils.findRequiredView(source, R.id.mallPayTimeLL, "field 'mallPayTimeLL'");
    target.mallPayTimeTV = Utils.findRequiredViewAsType(source, R.id.mallPayTimeTV, "field 'mallPayTimeTV'", TextView.class);
    target.mallTimeInfoLL = Utils.findRequiredView(source, R.id.mallTimeInfoLL, "field 'mallTimeInfoLL'");
    target.mallPayInfoLL = Utils.findRequiredView(source, R.id.mallPayInfoLL, "field 'mallPayInfoLL'");
    target.mallTotalMoneyTV = Utils.findRequiredViewAsType(source, R.id.mallTotalMoneyTV, "field 'mallTotalMoneyTV'", TextView.class);
    target.mallTransportValueTV = Utils.findRequiredViewAsType(source, R.id.mallTransportValueTV, "field 'mallTransportValueTV'", TextView.class);
    target.mallPayNameTV = Utils.findRequiredViewAsType(source, R.id.mallPayNameTV, "field 'mallPayNameTV'", TextView.class);
    target.mallPayValueTV = Utils.findRequiredViewAsType(source, R.id.mallPayValueTV, "field 'mallPayValueTV'", TextView.class);
    target.mallCreateTimeLL = Utils.findRequiredView(source, R.id.mallCreateTimeLL, "field 'mallCreateTimeLL'");
    target.createtimeTV = Utils.findRequiredViewAsType(source, R.id.createtimeTV, "field 'createtimeTV'", TextView.class);
    target.mallCreateTimeTV = Utils.findRequiredViewAsType(source, R.id.mallCreateTimeTV, "field 'mallCreateTimeTV'", TextView.class);
    target.mallTotalCountLL = Utils.findRequiredView(source, R.id.mallTotalCountLL, "field 'mallTotalCountLL'");
    target.mallTotlaCountTV = Utils.findRequiredViewAsType(source, R.id.mallTotlaCountTV, "field 'mallTotlaCountTV'", TextView.class);
    target.mallBottomLL = Utils.findRequiredViewAsType(source, R.id.mallBottomLL, "field 'mallBottomLL'", LinearLayout.class);
    target.mallCancelBT = Utils.findRequiredViewAsType(source, R.id.mallCancelBT, "field 'mallCancelBT'", Button.class);
    target.mallPayBT = Utils.findRequiredViewAsType(source, R.id.mallPayBT, "field 'mallPayBT'", Button.class);
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    backView = view;
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // double tap on back runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind call
    // fails at the null check instead of clearing the fields twice.
    MallOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.mallTitleTV = null;
    target.mallOrderIdTV = null;
    target.mallOrderTypeTV = null;
    target.mallReceiverNameTV = null;
    target.mallReceiverPhoneTV = null;
    target.mallReceiverAddressTV = null;
    target.productsSLV = null;
    target.mallPaymentTypeTV = null;
    target.mallInvoiceTitleTV = null;
    target.mallPayTimeLL = null;
    target.mallPayTimeTV = null;
    target.mallTimeInfoLL = null;
    target.mallPayInfoLL = null;
    target.mallTotalMoneyTV = null;
    target.mallTransportValueTV = null;
    target.mallPayNameTV = null;
    target.mallPayValueTV = null;
    target.mallCreateTimeLL = null;
    target.createtimeTV = null;
    target.mallCreateTimeTV = null;
    target.mallTotalCountLL = null;
    target.mallTotlaCountTV = null;
    target.mallBottomLL = null;
    target.mallCancelBT = null;
    target.mallPayBT = null;

    ((AdapterView<?>) productsView).setOnItemClickListener(null);
    productsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
