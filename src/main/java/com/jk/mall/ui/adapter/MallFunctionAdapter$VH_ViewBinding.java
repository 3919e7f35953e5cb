/*
 * Binds the icon and label views of a function cell holder and clears them on unbind. Each lookup
 * throws if its id is missing or the found view has a different class, naming the quoted field in
 * the message.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallFunctionAdapter$VH_ViewBinding implements Unbinder {
  private MallFunctionAdapter.VH target;

  @UiThread
  public MallFunctionAdapter$VH_ViewBinding(MallFunctionAdapter.VH target, View source) {
    this.target = target;

    target.functionIV = Utils.findRequiredViewAsType(source, R.id.functionIV, "field 'functionIV'", ImageView.class);
    target.functionNameTV = Utils.findRequiredViewAsType(source, R.id.functionNameTV, "field 'functionNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFunctionAdapter.VH target = this.target;
    // A second unbind() throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionIV = null;
    target.functionNameTV = null;
  }
}
