/*
 * Connects MallBuyNowDialog's annotated view fields and its onClick method to views in the dialog.
 * The constructor looks up five views into the dialog's fields and wires four clickable views to
 * onClick through debouncing listeners. unbind undoes both, nulling the fields and removing the
 * listeners, and it may run only once. The one-argument form searches the dialog window's decor
 * view, so the content must be set before binding.
 */
package com.jk.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallBuyNowDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private MallBuyNowDialog target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View closeView;
  private View subView;
  private View addView;
  private View buyNowView;

  @UiThread
  public MallBuyNowDialog_ViewBinding(MallBuyNowDialog target) {
    // The views are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallBuyNowDialog_ViewBinding(final MallBuyNowDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.mallHeadImgIV = Utils.findRequiredViewAsType(source, R.id.mallHeadImgIV, "field 'mallHeadImgIV'", ImageView.class);
    target.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
    target.mallPackingsTV = Utils.findRequiredViewAsType(source, R.id.mallPackingsTV, "field 'mallPackingsTV'", TextView.class);
    target.mallOurPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOurPriceTV, "field 'mallOurPriceTV'", TextView.class);
    target.mallCountTV = Utils.findRequiredViewAsType(source, R.id.mallCountTV, "field 'mallCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallCloseIV, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallSubLL, "method 'onClick'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallAddLL, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallBuyNowTV, "method 'onClick'");
    buyNowView = view;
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
    MallBuyNowDialog target = this.target;
    // Clearing target first makes any later call throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's checks for a null mallCountTV depend on these assignments.
    target.mallHeadImgIV = null;
    target.mallProductNameTV = null;
    target.mallPackingsTV = null;
    target.mallOurPriceTV = null;
    target.mallCountTV = null;

    closeView.setOnClickListener(null);
    closeView = null;
    subView.setOnClickListener(null);
    subView = null;
    addView.setOnClickListener(null);
    addView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
