/*
 * Wires SugarControlEncyclopediaActivity's title text, tab strip and pager fields to views found
 * by id, and routes clicks on the backRL view to the activity's onClick. The constructor fills the
 * fields and installs the listener, and unbind reverses both; unbind may run only once per
 * binding.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class SugarControlEncyclopediaActivity_ViewBinding implements Unbinder {
  private SugarControlEncyclopediaActivity target;

  private View backView;

  @UiThread
  public SugarControlEncyclopediaActivity_ViewBinding(SugarControlEncyclopediaActivity target) {
    // Searches from the window's decor view, so every view in the activity's content can be
    // reached by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugarControlEncyclopediaActivity_ViewBinding(final SugarControlEncyclopediaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type; the quoted
    // text names the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.sugarControlTL = Utils.findRequiredViewAsType(source, R.id.sugarControlTL, "field 'sugarControlTL'", TabLayout.class);
    target.sugarControlVP = Utils.findRequiredViewAsType(source, R.id.sugarControlVP, "field 'sugarControlVP'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    backView = view;
    // Debouncing drops a further click that arrives before the first one has been dispatched, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarControlEncyclopediaActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.sugarControlTL = null;
    target.sugarControlVP = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
