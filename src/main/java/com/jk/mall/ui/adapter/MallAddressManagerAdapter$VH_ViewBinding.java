/*
 * Fills the ten view fields of an address row holder from its item view and clears them again on
 * unbind. Each lookup throws if its id is missing from the layout. The typed lookups also fail
 * when the found view is not of the stated class, and the quoted field description is used in the
 * error message.
 */
package com.jk.mall.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallAddressManagerAdapter$VH_ViewBinding implements Unbinder {
  private MallAddressManagerAdapter.VH target;

  @UiThread
  public MallAddressManagerAdapter$VH_ViewBinding(MallAddressManagerAdapter.VH target,
      View source) {
    this.target = target;

    target.selectAddressCB = Utils.findRequiredViewAsType(source, R.id.selectAddressCB, "field 'selectAddressCB'", CheckBox.class);
    target.recieverNameTV = Utils.findRequiredViewAsType(source, R.id.recieverNameTV, "field 'recieverNameTV'", TextView.class);
    target.contacePhoneTV = Utils.findRequiredViewAsType(source, R.id.contacePhoneTV, "field 'contacePhoneTV'", TextView.class);
    target.wholeAddressTV = Utils.findRequiredViewAsType(source, R.id.wholeAddressTV, "field 'wholeAddressTV'", TextView.class);
    target.editTV = Utils.findRequiredViewAsType(source, R.id.editTV, "field 'editTV'", TextView.class);
    // Left area, row container and right area are declared as plain View in the holder, so they
    // use the untyped lookup with no class check.
    target.addressLeftLL = Utils.findRequiredView(source, R.id.addressLeftLL, "field 'addressLeftLL'");
    target.mallNormalRL = Utils.findRequiredView(source, R.id.mallNormalRL, "field 'mallNormalRL'");
    target.addressSelectedIV = Utils.findRequiredViewAsType(source, R.id.addressSelectedIV, "field 'addressSelectedIV'", ImageView.class);
    target.addressSelectedTV = Utils.findRequiredViewAsType(source, R.id.addressSelectedTV, "field 'addressSelectedTV'", TextView.class);
    target.addressRightLL = Utils.findRequiredView(source, R.id.addressRightLL, "field 'addressRightLL'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallAddressManagerAdapter.VH target = this.target;
    // Guards against a second unbind(): target is nulled on the first call, so repeating it
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAddressCB = null;
    target.recieverNameTV = null;
    target.contacePhoneTV = null;
    target.wholeAddressTV = null;
    target.editTV = null;
    target.addressLeftLL = null;
    target.mallNormalRL = null;
    target.addressSelectedIV = null;
    target.addressSelectedTV = null;
    target.addressRightLL = null;
  }
}
