/*
 * Fills the title and count TextViews of a NewsAdapter list row from the row's inflated view, and
 * nulls them on unbind so the holder drops its view references.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class NewsAdapter$VH_ViewBinding implements Unbinder {
  private NewsAdapter.VH target;

  @UiThread
  public NewsAdapter$VH_ViewBinding(NewsAdapter.VH target, View source) {
    this.target = target;

    target.newsTitleTV = Utils.findRequiredViewAsType(source, R.id.newsTitleTV, "field 'newsTitleTV'", TextView.class);
    target.newsCountTV = Utils.findRequiredViewAsType(source, R.id.newsCountTV, "field 'newsCountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.VH target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitleTV = null;
    target.newsCountTV = null;
  }
}
