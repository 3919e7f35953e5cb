/*
 * Binds the two views of a search-history row into a SearchHistoryAdapter.ViewHolder and releases
 * them again. The constructor fills the holder's fields from the row view, and unbind must be
 * called once afterwards to clear them.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private SearchHistoryAdapter.ViewHolder target;

  @UiThread
  public SearchHistoryAdapter$ViewHolder_ViewBinding(SearchHistoryAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.ivDeleteHistory, "field 'ivDeleteHistory'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SearchHistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchTips = null;
    target.ivDeleteHistory = null;
  }
}
