/*
 * Fills a connected-friends row holder with the friend name text, the edit text and the switch,
 * each found by required id in the row view, and clears them on unbind. A missing id or a wrong
 * view type throws during construction; a second unbind call throws too.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ConnectedFriendsAdapter$VH_ViewBinding implements Unbinder {
  private ConnectedFriendsAdapter.VH target;

  @UiThread
  public ConnectedFriendsAdapter$VH_ViewBinding(ConnectedFriendsAdapter.VH target, View source) {
    // Kept so unbind can find the holder; a null value marks the binding as cleared.
    this.target = target;

    target.friendNameTV = Utils.findRequiredViewAsType(source, R.id.friendNameTV, "field 'friendNameTV'", TextView.class);
    target.editTV = Utils.findRequiredViewAsType(source, R.id.editTV, "field 'editTV'", TextView.class);
    target.operationSB = Utils.findRequiredViewAsType(source, R.id.operationSB, "field 'operationSB'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedFriendsAdapter.VH target = this.target;
    // This guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNameTV = null;
    target.editTV = null;
    target.operationSB = null;
  }
}
