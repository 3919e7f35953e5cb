/*
 * Binds the medicine information fragment's views into its fields with ButterKnife's Utils
 * lookups. It also routes taps on three layouts (packings, sub and add) to the fragment's single
 * onClick through debouncing listeners. The constructor runs on the UI thread against the inflated
 * root view. unbind undoes it by nulling every bound field, then detaching the three listeners
 * through references held only by this binding.
 */
package com.jk.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.ui.widget.banner.AdsLooper;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.jk.mall.R;
import com.jk.mall.view.ObservableScrollView;
import com.jk.mall.view.ProductScrollViewContainer;

public class MallMedicineInformationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to reject a second
   * call.
   */
  private MallMedicineInformationFragment target;

  /**
   * Held apart from target.mallPackingsLL because unbind nulls that field before it detaches this
   * view's listener.
   */
  private View viewMallPackingsLL;

  /**
   * mallSubLL and mallAddLL are not stored on the fragment, so these two references are the only
   * handle unbind has for removing their listeners.
   */
  private View viewMallSubLL;

  private View viewMallAddLL;

  @UiThread
  public MallMedicineInformationFragment_ViewBinding(final MallMedicineInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is of another
    // class, and the quoted description appears in that error.
    target.mallProductSVC = Utils.findRequiredViewAsType(source, R.id.mallProductSVC, "field 'mallProductSVC'", ProductScrollViewContainer.class);
    target.mallOSV = Utils.findRequiredViewAsType(source, R.id.mallOSV, "field 'mallOSV'", ObservableScrollView.class);
    target.mallAdsLooper = Utils.findRequiredViewAsType(source, R.id.mallAdsLooper, "field 'mallAdsLooper'", AdsLooper.class);
    target.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
    target.mallManufacturerTV = Utils.findRequiredViewAsType(source, R.id.mallManufacturerTV, "field 'mallManufacturerTV'", TextView.class);
    target.mallOurPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOurPriceTV, "field 'mallOurPriceTV'", TextView.class);
    target.mallMarketPriceTV = Utils.findRequiredViewAsType(source, R.id.mallMarketPriceTV, "field 'mallMarketPriceTV'", TextView.class);
    target.mallProductEffectTV = Utils.findRequiredViewAsType(source, R.id.mallProductEffectTV, "field 'mallProductEffectTV'", TextView.class);
    target.mallPackingTV = Utils.findRequiredViewAsType(source, R.id.mallPackingTV, "field 'mallPackingTV'", TextView.class);
    // Looked up as a plain View with no cast because the field is typed View, and the same
    // instance receives both the field and the listener.
    view = Utils.findRequiredView(source, R.id.mallPackingsLL, "field 'mallPackingsLL' and method 'onClick'");
    target.mallPackingsLL = view;
    viewMallPackingsLL = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three layouts call the same onClick, so the fragment must tell them apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    target.mallPackingsIV = Utils.findRequiredViewAsType(source, R.id.mallPackingsIV, "field 'mallPackingsIV'", ImageView.class);
    target.mallTFL = Utils.findRequiredViewAsType(source, R.id.mallTFL, "field 'mallTFL'", TagFlowLayout.class);
    target.mallCountTV = Utils.findRequiredViewAsType(source, R.id.mallCountTV, "field 'mallCountTV'", TextView.class);
    target.mallFreightTV = Utils.findRequiredViewAsType(source, R.id.mallFreightTV, "field 'mallFreightTV'", TextView.class);
    target.mallMerchantServiceTV = Utils.findRequiredViewAsType(source, R.id.mallMerchantServiceTV, "field 'mallMerchantServiceTV'", TextView.class);
    // Only the click is bound here, with no fragment field.
    view = Utils.findRequiredView(source, R.id.mallSubLL, "method 'onClick'");
    viewMallSubLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallAddLL, "method 'onClick'");
    viewMallAddLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMedicineInformationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallProductSVC = null;
    target.mallOSV = null;
    target.mallAdsLooper = null;
    target.mallProductNameTV = null;
    target.mallManufacturerTV = null;
    target.mallOurPriceTV = null;
    target.mallMarketPriceTV = null;
    target.mallProductEffectTV = null;
    target.mallPackingTV = null;
    target.mallPackingsLL = null;
    target.mallPackingsIV = null;
    target.mallTFL = null;
    target.mallCountTV = null;
    target.mallFreightTV = null;
    target.mallMerchantServiceTV = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it.
    viewMallPackingsLL.setOnClickListener(null);
    viewMallPackingsLL = null;
    viewMallSubLL.setOnClickListener(null);
    viewMallSubLL = null;
    viewMallAddLL.setOnClickListener(null);
    viewMallAddLL = null;
  }
}
