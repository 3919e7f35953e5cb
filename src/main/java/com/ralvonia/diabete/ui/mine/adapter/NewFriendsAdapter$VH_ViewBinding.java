/*
 * Binds the name and agree TextViews of a NewFriendsAdapter.VH to the views with matching ids
 * under a row view, and nulls them on unbind. A lookup throws at construction if an id is missing
 * or is not a TextView. A second unbind throws because the stored holder is already null.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class NewFriendsAdapter$VH_ViewBinding implements Unbinder {
  private NewFriendsAdapter.VH target;

  @UiThread
  public NewFriendsAdapter$VH_ViewBinding(NewFriendsAdapter.VH target, View source) {
    this.target = target;

    target.friendNameTV = Utils.findRequiredViewAsType(source, R.id.friendNameTV, "field 'friendNameTV'", TextView.class);
    target.agreeTV = Utils.findRequiredViewAsType(source, R.id.agreeTV, "field 'agreeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNameTV = null;
    target.agreeTV = null;
  }
}
