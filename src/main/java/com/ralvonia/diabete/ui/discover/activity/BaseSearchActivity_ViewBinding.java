/*
 * Connects BaseSearchActivity to its layout. The constructor looks up each required view by id and
 * casts it into the matching field. It also wires the cancel and remove-all views to cancel and
 * cleanAll through debouncing click listeners. The views that hold listeners are kept so unbind
 * can detach them, and unbind nulls every bound field and may run only once.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  private View cancelView;

  private View removeAllView;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.titleSearchET = Utils.findRequiredViewAsType(source, R.id.titleSearchET, "field 'titleSearchET'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mLlHistoryList = Utils.findRequiredViewAsType(source, R.id.ll_history_list, "field 'mLlHistoryList'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelTV, "method 'cancel'");
    cancelView = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // it, so a double tap does not run finish or cleanAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_all, "method 'cleanAll'");
    removeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleanAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSearchET = null;
    target.mFlowLayout = null;
    target.mLlHistoryList = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Detaches the listeners so they no longer reference the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    removeAllView.setOnClickListener(null);
    removeAllView = null;
  }
}
