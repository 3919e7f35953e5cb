/*
 * Connects the single keyword text view of a search-history row to a MallSearchHistoryAdapter.VH,
 * and clears it on unbind, which may run only once.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallSearchHistoryAdapter$VH_ViewBinding implements Unbinder {
  private MallSearchHistoryAdapter.VH target;

  @UiThread
  public MallSearchHistoryAdapter$VH_ViewBinding(MallSearchHistoryAdapter.VH target, View source) {
    this.target = target;

    // Throws with the field name if the row layout lacks this id or it is not a TextView.
    target.mallHotwordsTV = Utils.findRequiredViewAsType(source, R.id.mallHotwordsTV, "field 'mallHotwordsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchHistoryAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallHotwordsTV = null;
  }
}
