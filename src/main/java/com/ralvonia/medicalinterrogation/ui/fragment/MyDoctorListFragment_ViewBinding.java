/*
 * Connects a MyDoctorListFragment to its inflated view. It assigns the title, refresh layout,
 * recycler view and back icon to the fragment's fields. It also sends debounced clicks on ic_left
 * to back and on otherDoctorTV to lookOtherDoctor. The only constructor takes a source view, so
 * the caller passes the fragment's root view. unbind nulls the four fields and both listeners, and
 * throws if called twice.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDoctorListFragment_ViewBinding implements Unbinder {
  private MyDoctorListFragment target;

  private View backView;

  private View otherDoctorView;

  @UiThread
  public MyDoctorListFragment_ViewBinding(final MyDoctorListFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
    // ic_left is both a bound field and a click target, so the one view found here is both cast
    // into backTv and kept for clearing its listener.
    view = Utils.findRequiredView(source, R.id.ic_left, "field 'backTv' and method 'back'");
    target.backTv = Utils.castView(view, R.id.ic_left, "field 'backTv'", IconTextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherDoctorTV, "method 'lookOtherDoctor'");
    otherDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookOtherDoctor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoctorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.doctorListRV = null;
    target.backTv = null;

    // Clearing each listener drops the reference it keeps to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    otherDoctorView.setOnClickListener(null);
    otherDoctorView = null;
  }
}
