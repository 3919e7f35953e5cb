/*
 * Links ControlSugarKnowledgeActivity to its layout by casting the title, the refresh layout and
 * the list into their fields. The back view forwards debounced clicks to onClick along with the
 * clicked view, whose id onClick checks. unbind clears those fields and the listener, and throws
 * if it is called twice.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ControlSugarKnowledgeActivity_ViewBinding implements Unbinder {
  private ControlSugarKnowledgeActivity target;

  private View backView;

  @UiThread
  public ControlSugarKnowledgeActivity_ViewBinding(ControlSugarKnowledgeActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlSugarKnowledgeActivity_ViewBinding(final ControlSugarKnowledgeActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.newsRV = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'newsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onClick can match it against backRL.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlSugarKnowledgeActivity target = this.target;
    // target is nulled here, so a second call fails instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.smartRefreshLayout = null;
    target.newsRV = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
