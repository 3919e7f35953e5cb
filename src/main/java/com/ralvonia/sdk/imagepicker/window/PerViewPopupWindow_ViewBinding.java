/*
 * Connects the two @BindView fields of PerViewPopupWindow to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.ralvonia.sdk.imagepicker.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.sdk.imagepicker.R;

public class PerViewPopupWindow_ViewBinding implements Unbinder {
  private PerViewPopupWindow target;

  @UiThread
  public PerViewPopupWindow_ViewBinding(PerViewPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails here at bind time.
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerViewPopupWindow target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFunction = null;
    target.pager = null;
  }
}
