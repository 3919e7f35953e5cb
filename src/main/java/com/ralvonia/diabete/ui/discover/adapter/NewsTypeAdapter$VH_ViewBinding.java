/*
 * Looks up the icon ImageView and title TextView of one knowledge-type grid cell by resource id
 * and stores them in NewsTypeAdapter.VH; unbind nulls them again.
 */
package com.ralvonia.diabete.ui.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class NewsTypeAdapter$VH_ViewBinding implements Unbinder {
  private NewsTypeAdapter.VH target;

  @UiThread
  public NewsTypeAdapter$VH_ViewBinding(NewsTypeAdapter.VH target, View source) {
    this.target = target;

    target.iconIV = Utils.findRequiredViewAsType(source, R.id.iconIV, "field 'iconIV'", ImageView.class);
    target.recordTitleTV = Utils.findRequiredViewAsType(source, R.id.recordTitleTV, "field 'recordTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTypeAdapter.VH target = this.target;
    // A second unbind finds target already null and throws, so the binding is released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIV = null;
    target.recordTitleTV = null;
  }
}
