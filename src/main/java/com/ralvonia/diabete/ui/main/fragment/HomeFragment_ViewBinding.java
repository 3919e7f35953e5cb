/*
 * Binds HomeFragment's views by id into its fields and sends clicks on nextTV, searchNewsLL and
 * addBloodGlucoseRL to HomeFragment.onClick. The constructor looks up every view and fails at once
 * if a required view is missing or has the wrong type. It keeps the three clickable views so
 * unbind can detach their listeners. unbind nulls the fragment's fields and the listeners and
 * works only once; a second call throws IllegalStateException.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.banner.AdsLooper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These three references exist only so unbind can remove the click listeners.
   */
  private View nextTVView;
  private View searchNewsView;
  private View addBloodGlucoseView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted text names the field in that error.
    target.backTV = Utils.findRequiredViewAsType(source, R.id.backTV, "field 'backTV'", TextView.class);
    target.titleIV = Utils.findRequiredViewAsType(source, R.id.titleIV, "field 'titleIV'", ImageView.class);
    // nextTV is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.nextTV, "field 'nextTV' and method 'onClick'");
    target.nextTV = Utils.castView(view, R.id.nextTV, "field 'nextTV'", TextView.class);
    nextTVView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. doClick forwards the surviving click to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adsLooper = Utils.findRequiredViewAsType(source, R.id.adsLooper, "field 'adsLooper'", AdsLooper.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View, matching the field's declared type.
    target.hasBloodSugarLL = Utils.findRequiredView(source, R.id.hasBloodSugarLL, "field 'hasBloodSugarLL'");
    target.measureValueIV = Utils.findRequiredViewAsType(source, R.id.measureValueIV, "field 'measureValueIV'", ImageView.class);
    target.measureValueLL = Utils.findRequiredView(source, R.id.measureValueLL, "field 'measureValueLL'");
    target.measureValueTV = Utils.findRequiredViewAsType(source, R.id.measureValueTV, "field 'measureValueTV'", TextView.class);
    target.measureTimeTV = Utils.findRequiredViewAsType(source, R.id.measureTimeTV, "field 'measureTimeTV'", TextView.class);
    target.measurePeriodTV = Utils.findRequiredViewAsType(source, R.id.measurePeriodTV, "field 'measurePeriodTV'", TextView.class);
    target.remarkTV = Utils.findRequiredViewAsType(source, R.id.remarkTV, "field 'remarkTV'", TextView.class);
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", TextView.class);
    target.homeArticalsLV = Utils.findRequiredViewAsType(source, R.id.homeArticalsLV, "field 'homeArticalsLV'", ListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    // searchNewsLL has no field in the fragment. It is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.searchNewsLL, "method 'onClick'");
    searchNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBloodGlucoseRL, "method 'onClick'");
    addBloodGlucoseView = view;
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
    // A local copy lets the fields still be cleared after this.target is set to null. Nulling it
    // first is what makes a second unbind fail.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTV = null;
    target.titleIV = null;
    target.nextTV = null;
    target.adsLooper = null;
    target.smartRefreshLayout = null;
    target.hasBloodSugarLL = null;
    target.measureValueIV = null;
    target.measureValueLL = null;
    target.measureValueTV = null;
    target.measureTimeTV = null;
    target.measurePeriodTV = null;
    target.remarkTV = null;
    target.tipsTV = null;
    target.homeArticalsLV = null;
    target.swipeTarget = null;

    // Removing the listeners stops these views from holding a reference back to the fragment.
    nextTVView.setOnClickListener(null);
    nextTVView = null;
    searchNewsView.setOnClickListener(null);
    searchNewsView = null;
    addBloodGlucoseView.setOnClickListener(null);
    addBloodGlucoseView = null;
  }
}
