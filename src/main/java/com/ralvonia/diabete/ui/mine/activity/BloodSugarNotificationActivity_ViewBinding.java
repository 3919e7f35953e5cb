/*
 * Binds the four view fields of a BloodSugarNotificationActivity from a source view, ButterKnife
 * style, and sends clicks on backRL to the activity's onClick. unbind nulls those fields and
 * removes the listener, and it throws if called a second time.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.ScrollListView;

public class BloodSugarNotificationActivity_ViewBinding implements Unbinder {
  private BloodSugarNotificationActivity target;

  /**
   * Kept so unbind can detach the back listener, since the activity has no field for backRL.
   */
  private View viewBackRL;

  /**
   * Uses the window's decor view, so the ids are looked up across the whole activity content.
   */
  @UiThread
  public BloodSugarNotificationActivity_ViewBinding(BloodSugarNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarNotificationActivity_ViewBinding(final BloodSugarNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.friendsEmptyTV = Utils.findRequiredViewAsType(source, R.id.friendsEmptyTV, "field 'friendsEmptyTV'", TextView.class);
    target.friendsSLV = Utils.findRequiredViewAsType(source, R.id.friendsSLV, "field 'friendsSLV'", ScrollListView.class);
    target.ll_group_title = Utils.findRequiredViewAsType(source, R.id.ll_group_title, "field 'll_group_title'", LinearLayout.class);
    // Clicks are debounced and forwarded with the view; onClick matches R.id.backRL and finishes
    // the activity.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    viewBackRL = view;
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
    BloodSugarNotificationActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.friendsEmptyTV = null;
    target.friendsSLV = null;
    target.ll_group_title = null;

    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
  }
}
