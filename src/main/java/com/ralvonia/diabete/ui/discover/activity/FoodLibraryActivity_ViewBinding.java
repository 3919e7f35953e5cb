/*
 * Binds FoodLibraryActivity to its layout. It looks up the back button, title, grid and carousel
 * into the activity's fields, and sends back taps to onViewClicked and search taps to
 * onSearchClick. unbind undoes both. The two clickable views are held here so their listeners can
 * be removed later.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.banner.AdsLooper;

public class FoodLibraryActivity_ViewBinding implements Unbinder {
  private FoodLibraryActivity target;

  private View viewBackRL;

  private View viewTvSearch;

  @UiThread
  public FoodLibraryActivity_ViewBinding(FoodLibraryActivity target) {
    // Without a given root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodLibraryActivity_ViewBinding(final FoodLibraryActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mBackRL field and the click listener; castView then checks that
    // the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.backRL, "field 'mBackRL' and method 'onViewClicked'");
    target.mBackRL = Utils.castView(view, R.id.backRL, "field 'mBackRL'", RelativeLayout.class);
    viewBackRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mAdsLooper = Utils.findRequiredViewAsType(source, R.id.adsLooper, "field 'mAdsLooper'", AdsLooper.class);
    // The search view is needed only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodLibraryActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackRL = null;
    target.mTitleTV = null;
    target.mSwipeTarget = null;
    target.mAdsLooper = null;

    // Removing the listeners lets the views drop their references to the activity.
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
