/*
 * Binds the product detail fragment's two tab labels, panels and WebViews into its fields, and
 * sends clicks on both labels to its onClick through debouncing listeners. Each label is looked up
 * once and then serves as both the field and the listener's view. unbind nulls every field, then
 * detaches the two listeners through references kept here, and throws if called a second time.
 */
package com.jk.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallProductDetailFragment_ViewBinding implements Unbinder {
  private MallProductDetailFragment target;

  /**
   * Kept so the listener can still be removed after unbind has nulled target.tvSpecification.
   */
  private View viewTvSpecification;

  private View viewTvGraphicDetails;

  @UiThread
  public MallProductDetailFragment_ViewBinding(final MallProductDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and castView below throws if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvSpecification, "field 'tvSpecification' and method 'onClick'");
    target.tvSpecification = Utils.castView(view, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    viewTvSpecification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGraphicDetails, "field 'tvGraphicDetails' and method 'onClick'");
    target.tvGraphicDetails = Utils.castView(view, R.id.tvGraphicDetails, "field 'tvGraphicDetails'", TextView.class);
    viewTvGraphicDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two fields are typed View, so no cast is applied.
    target.graphicDetailsRL = Utils.findRequiredView(source, R.id.graphicDetailsRL, "field 'graphicDetailsRL'");
    target.llNoGraphicDetails = Utils.findRequiredView(source, R.id.llNoGraphicDetails, "field 'llNoGraphicDetails'");
    target.graphicDetailsWv = Utils.findRequiredViewAsType(source, R.id.graphicDetailsWv, "field 'graphicDetailsWv'", WebView.class);
    target.productExplainLL = Utils.findRequiredViewAsType(source, R.id.productExplainLL, "field 'productExplainLL'", LinearLayout.class);
    target.productExplainWV = Utils.findRequiredViewAsType(source, R.id.productExplainWV, "field 'productExplainWV'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecification = null;
    target.tvGraphicDetails = null;
    target.graphicDetailsRL = null;
    target.llNoGraphicDetails = null;
    target.graphicDetailsWv = null;
    target.productExplainLL = null;
    target.productExplainWV = null;

    // Listeners are detached after the fields are nulled, using the references this binding kept.
    viewTvSpecification.setOnClickListener(null);
    viewTvSpecification = null;
    viewTvGraphicDetails.setOnClickListener(null);
    viewTvGraphicDetails = null;
  }
}
