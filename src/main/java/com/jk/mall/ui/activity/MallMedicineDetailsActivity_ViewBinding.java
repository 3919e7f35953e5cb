/*
 * Connects MallMedicineDetailsActivity's @BindView fields and @OnClick handler to the views of its
 * layout. The constructor first looks up each field's view by id, then attaches a debouncing click
 * listener to each of the seven clickable views, all forwarding to target.onClick. unbind clears
 * the fields, detaches the listeners and drops the target, and it may run only once per binding.
 * After unbind, the activity's bound view fields are null.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallMedicineDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already cleared.
   */
  private MallMedicineDetailsActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View mallBackIVView;

  private View mallProductTitleRLView;

  private View mallProductDetailTitleRLView;

  private View mallProductCollectionLLView;

  private View mallShopCarLLView;

  private View mallAddShoppingCarTVView;

  private View mallBuyRightNowTVView;

  @UiThread
  public MallMedicineDetailsActivity_ViewBinding(MallMedicineDetailsActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallMedicineDetailsActivity_ViewBinding(final MallMedicineDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the quoted description in its message.
    // The AsType variants also cast to the given class.
    target.mallDetailsTitleLL = Utils.findRequiredView(source, R.id.mallDetailsTitleLL, "field 'mallDetailsTitleLL'");
    target.mallProductDetailsLL = Utils.findRequiredView(source, R.id.mallProductDetailsLL, "field 'mallProductDetailsLL'");
    target.mallProductTitleTV = Utils.findRequiredViewAsType(source, R.id.mallProductTitleTV, "field 'mallProductTitleTV'", TextView.class);
    target.mallProductTitleIV = Utils.findRequiredViewAsType(source, R.id.mallProductTitleIV, "field 'mallProductTitleIV'", ImageView.class);
    target.mallProductDetailTitleTV = Utils.findRequiredViewAsType(source, R.id.mallProductDetailTitleTV, "field 'mallProductDetailTitleTV'", TextView.class);
    target.mallProductDetailTitleIV = Utils.findRequiredViewAsType(source, R.id.mallProductDetailTitleIV, "field 'mallProductDetailTitleIV'", ImageView.class);
    target.mallDetailsVP = Utils.findRequiredViewAsType(source, R.id.mallDetailsVP, "field 'mallDetailsVP'", ViewPager.class);
    target.mallCollectionIV = Utils.findRequiredViewAsType(source, R.id.mallCollectionIV, "field 'mallCollectionIV'", ImageView.class);
    target.shoppingCarCountTV = Utils.findRequiredViewAsType(source, R.id.shoppingCarCountTV, "field 'shoppingCarCountTV'", TextView.class);
    // Here the description names the handler method instead of a field, for the error message when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    mallBackIVView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable runs on
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClick, which tells the buttons apart by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallProductTitleRL, "method 'onClick'");
    mallProductTitleRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallProductDetailTitleRL, "method 'onClick'");
    mallProductDetailTitleRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallProductCollectionLL, "method 'onClick'");
    mallProductCollectionLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallShopCarLL, "method 'onClick'");
    mallShopCarLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallAddShoppingCarTV, "method 'onClick'");
    mallAddShoppingCarTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallBuyRightNowTV, "method 'onClick'");
    mallBuyRightNowTVView = view;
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
    MallMedicineDetailsActivity target = this.target;
    // A second unbind fails here instead of running into the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Drops the activity's references to the views. Activity code that touches these fields after
    // unbind would hit null.
    target.mallDetailsTitleLL = null;
    target.mallProductDetailsLL = null;
    target.mallProductTitleTV = null;
    target.mallProductTitleIV = null;
    target.mallProductDetailTitleTV = null;
    target.mallProductDetailTitleIV = null;
    target.mallDetailsVP = null;
    target.mallCollectionIV = null;
    target.shoppingCarCountTV = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back to the activity.
    mallBackIVView.setOnClickListener(null);
    mallBackIVView = null;
    mallProductTitleRLView.setOnClickListener(null);
    mallProductTitleRLView = null;
    mallProductDetailTitleRLView.setOnClickListener(null);
    mallProductDetailTitleRLView = null;
    mallProductCollectionLLView.setOnClickListener(null);
    mallProductCollectionLLView = null;
    mallShopCarLLView.setOnClickListener(null);
    mallShopCarLLView = null;
    mallAddShoppingCarTVView.setOnClickListener(null);
    mallAddShoppingCarTVView = null;
    mallBuyRightNowTVView.setOnClickListener(null);
    mallBuyRightNowTVView = null;
  }
}
