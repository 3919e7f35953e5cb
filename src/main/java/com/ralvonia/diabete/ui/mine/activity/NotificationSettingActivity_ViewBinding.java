/*
 * Binds NotificationSettingActivity's title text, three switches and back area to the activity's
 * fields, and clears them again on unbind. The constructor looks up each view by id under a root
 * view and throws if one is missing or has the wrong type. unbind may run once, after which the
 * activity's bound fields are null.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NotificationSettingActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NotificationSettingActivity target;

  private View viewBack;

  @UiThread
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    // With no root given, every lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.switchButtonOther = Utils.findRequiredViewAsType(source, R.id.switch_button_other, "field 'switchButtonOther'", SwitchButton.class);
    target.switchButtonDrug = Utils.findRequiredViewAsType(source, R.id.switch_button_drug, "field 'switchButtonDrug'", SwitchButton.class);
    target.switchButtonBloodsugar = Utils.findRequiredViewAsType(source, R.id.switch_button_bloodsugar, "field 'switchButtonBloodsugar'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener set here.
    viewBack = view;
    // The debouncing listener drops repeat clicks that come in quick succession before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingActivity target = this.target;
    // A second call finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.switchButtonOther = null;
    target.switchButtonDrug = null;
    target.switchButtonBloodsugar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
