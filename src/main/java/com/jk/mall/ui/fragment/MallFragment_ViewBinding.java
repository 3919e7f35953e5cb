/*
 * Connects MallFragment's annotated view fields and its onClick handler to the views of an
 * inflated layout. The constructor looks up each required view by id, casts it to the field's
 * type, and gives the seven clickable views a DebouncingOnClickListener that forwards to
 * target.onClick. unbind undoes all of it: it clears the fragment's fields, detaches those
 * listeners and drops its own references, and it may run only once.
 */
package com.jk.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.ui.widget.banner.AdsLooper;
import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings were already cleared.
   */
  private MallFragment target;

  /**
   * Held only so unbind can remove the click listener. Except for mallNextTV, these clickable
   * views have no field on the fragment, so this binding holds the only reference.
   */
  private View mallNextTVView;

  private View searchMedicineTVView;

  private View drugZoneLLView;

  private View mallYapeiLLView;

  private View mallHealthProductsLLView;

  private View mallBloodMetarLLView;

  private View mallTestPaperLLView;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    target.mallBackIV = Utils.findRequiredViewAsType(source, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    View view;
    // mallNextTV is both a field and a click target, so it is looked up once, then cast for the
    // field and kept for the listener. The description string is used in the error thrown if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.mallNextTV, "field 'mallNextTV' and method 'onClick'");
    target.mallNextTV = Utils.castView(view, R.id.mallNextTV, "field 'mallNextTV'", TextView.class);
    mallNextTVView = view;
    // The debouncing listener drops a click that arrives while another is still being handled in
    // the same main-loop pass, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mallRedPointTV = Utils.findRequiredViewAsType(source, R.id.mallRedPointTV, "field 'mallRedPointTV'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.adsLooper = Utils.findRequiredViewAsType(source, R.id.adsLooper, "field 'adsLooper'", AdsLooper.class);
    target.functionRV = Utils.findRequiredViewAsType(source, R.id.functionRV, "field 'functionRV'", RecyclerView.class);
    // Clicks on this view and the five below all go to the same target.onClick, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.searchMedicineTV, "method 'onClick'");
    searchMedicineTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drugZoneLL, "method 'onClick'");
    drugZoneLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallYapeiLL, "method 'onClick'");
    mallYapeiLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallHealthProductsLL, "method 'onClick'");
    mallHealthProductsLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallBloodMetarLL, "method 'onClick'");
    mallBloodMetarLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallTestPaperLL, "method 'onClick'");
    mallTestPaperLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called on the main thread and at most once. Subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind fails here instead of silently touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallBackIV = null;
    target.mallTitleTV = null;
    target.mallNextTV = null;
    target.mallRedPointTV = null;
    target.smartRefreshLayout = null;
    target.adsLooper = null;
    target.functionRV = null;

    // Detaches each click listener before dropping the reference, so a view that outlives the
    // binding no longer calls back into the fragment.
    mallNextTVView.setOnClickListener(null);
    mallNextTVView = null;
    searchMedicineTVView.setOnClickListener(null);
    searchMedicineTVView = null;
    drugZoneLLView.setOnClickListener(null);
    drugZoneLLView = null;
    mallYapeiLLView.setOnClickListener(null);
    mallYapeiLLView = null;
    mallHealthProductsLLView.setOnClickListener(null);
    mallHealthProductsLLView = null;
    mallBloodMetarLLView.setOnClickListener(null);
    mallBloodMetarLLView = null;
    mallTestPaperLLView.setOnClickListener(null);
    mallTestPaperLLView = null;
  }
}
