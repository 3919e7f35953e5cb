/*
 * Binds the title view of ControlSugarKnowledgeListActivity and routes debounced clicks on the
 * back view to onBackIVClicked. unbind clears the title field and the listener once, and a second
 * call throws.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class ControlSugarKnowledgeListActivity_ViewBinding implements Unbinder {
  private ControlSugarKnowledgeListActivity target;

  private View backView;

  @UiThread
  public ControlSugarKnowledgeListActivity_ViewBinding(ControlSugarKnowledgeListActivity target) {
    // The decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlSugarKnowledgeListActivity_ViewBinding(
      final ControlSugarKnowledgeListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIV, "method 'onBackIVClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackIVClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlSugarKnowledgeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
