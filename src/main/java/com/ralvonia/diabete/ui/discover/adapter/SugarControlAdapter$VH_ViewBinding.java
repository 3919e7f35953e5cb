/*
 * Binds the title and count TextViews of one SugarControlAdapter row from its inflated view and
 * clears them on unbind.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class SugarControlAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings are cleared.
   */
  private SugarControlAdapter.VH target;

  @UiThread
  public SugarControlAdapter$VH_ViewBinding(SugarControlAdapter.VH target, View source) {
    this.target = target;

    target.newsTitleTV = Utils.findRequiredViewAsType(source, R.id.newsTitleTV, "field 'newsTitleTV'", TextView.class);
    target.newsCountTV = Utils.findRequiredViewAsType(source, R.id.newsCountTV, "field 'newsCountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarControlAdapter.VH target = this.target;
    // Throws on a second unbind, because the first call already cleared target, so each binding is
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitleTV = null;
    target.newsCountTV = null;
  }
}
