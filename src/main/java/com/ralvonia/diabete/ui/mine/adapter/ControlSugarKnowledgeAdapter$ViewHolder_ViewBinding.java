/*
 * Connects the three text views of a ControlSugarKnowledgeAdapter.ViewHolder to the matching views
 * in its row layout, and detaches them again in unbind.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class ControlSugarKnowledgeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControlSugarKnowledgeAdapter.ViewHolder target;

  @UiThread
  public ControlSugarKnowledgeAdapter$ViewHolder_ViewBinding(ControlSugarKnowledgeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view there is not a TextView,
    // so the layout and these field types must change together.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlSugarKnowledgeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail the check above instead of
    // running twice.
    this.target = null;

    target.title = null;
    target.commentCount = null;
    target.tvTime = null;
  }
}
