/*
 * Connects the title, time, content, detail, divider and image views of a
 * HealthMessageAdapter.ViewHolder to its row, and clears them again in unbind.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class HealthMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthMessageAdapter.ViewHolder target;

  @UiThread
  public HealthMessageAdapter$ViewHolder_ViewBinding(HealthMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // divider is looked up as a plain View, so any view type at that id is accepted. The other
    // lookups throw if their view is missing or not of the field's type.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvDetail = null;
    target.divider = null;
    target.ivImage = null;
  }
}
