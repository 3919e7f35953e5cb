/*
 * Connects the outRL container and the feedbackIV image of a FeedbackAdapter.VH to its row views,
 * and releases them in unbind.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class FeedbackAdapter$VH_ViewBinding implements Unbinder {
  private FeedbackAdapter.VH target;

  @UiThread
  public FeedbackAdapter$VH_ViewBinding(FeedbackAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a bad layout fails
    // when the holder is created rather than on first use.
    target.outRL = Utils.findRequiredViewAsType(source, R.id.outRL, "field 'outRL'", RelativeLayout.class);
    target.feedbackIV = Utils.findRequiredViewAsType(source, R.id.feedbackIV, "field 'feedbackIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.outRL = null;
    target.feedbackIV = null;
  }
}
