/*
 * Looks up the six views of a NewsAdapter header row by their resource ids and stores them in the
 * HeaderVH fields, then clears those fields again on unbind. The constructor must run against the
 * inflated header layout before the adapter touches any of these fields.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class NewsAdapter$HeaderVH_ViewBinding implements Unbinder {
  private NewsAdapter.HeaderVH target;

  @UiThread
  public NewsAdapter$HeaderVH_ViewBinding(NewsAdapter.HeaderVH target, View source) {
    // Kept so unbind can reach the same holder; a null value means the bindings are already
    // cleared.
    this.target = target;

    target.newsSearchTV = Utils.findRequiredViewAsType(source, R.id.newsSearchTV, "field 'newsSearchTV'", TextView.class);
    target.newsTypeRV = Utils.findRequiredViewAsType(source, R.id.newsTypeRV, "field 'newsTypeRV'", RecyclerView.class);
    // Stored as a plain View, since the adapter only sets its visibility and click listener.
    target.recoKnowledgeLL = Utils.findRequiredView(source, R.id.recoKnowledgeLL, "field 'recoKnowledgeLL'");
    target.recoKnowledgeTV = Utils.findRequiredViewAsType(source, R.id.recoKnowledgeTV, "field 'recoKnowledgeTV'", TextView.class);
    target.recoKnowledgeIV = Utils.findRequiredViewAsType(source, R.id.recoKnowledgeIV, "field 'recoKnowledgeIV'", ImageView.class);
    target.recoKnowledgeCountTV = Utils.findRequiredViewAsType(source, R.id.recoKnowledgeCountTV, "field 'recoKnowledgeCountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.HeaderVH target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsSearchTV = null;
    target.newsTypeRV = null;
    target.recoKnowledgeLL = null;
    target.recoKnowledgeTV = null;
    target.recoKnowledgeIV = null;
    target.recoKnowledgeCountTV = null;
  }
}
