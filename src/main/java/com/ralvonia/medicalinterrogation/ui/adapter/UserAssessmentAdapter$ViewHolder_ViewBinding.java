/*
 * Connects a UserAssessmentAdapter.ViewHolder to the views of its review row. The constructor
 * looks up six views by id, assigns them to the holder's fields and wires the show-all text to the
 * holder's showAll method. Calling unbind once afterwards clears those fields and removes the
 * click listener.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class UserAssessmentAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private UserAssessmentAdapter.ViewHolder target;

  private View showAllView;

  @UiThread
  public UserAssessmentAdapter$ViewHolder_ViewBinding(final UserAssessmentAdapter.ViewHolder target,
      View source)
  {
    this.target = target;

    target.ivUserHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivUserHeaderImg, "field 'ivUserHeaderImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tvEvaluateTime, "field 'tvEvaluateTime'", TextView.class);
    target.tvUserEvaluateWord = Utils.findRequiredViewAsType(source, R.id.tvUserEvaluateWord, "field 'tvUserEvaluateWord'", TextView.class);
    // The show-all view is looked up once and kept in showAllView, since it serves both as a field
    // and as a click source whose listener unbind must remove later.
    View view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll' and method 'showAll'");
    target.tvShowAll = Utils.castView(view, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
    showAllView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // one double tap toggles the text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.showAll();
      }
    });
    target.starContainer = Utils.findRequiredViewAsType(source, R.id.ll_star_container, "field 'starContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    UserAssessmentAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeaderImg = null;
    target.tvUserName = null;
    target.tvEvaluateTime = null;
    target.tvUserEvaluateWord = null;
    target.tvShowAll = null;
    target.starContainer = null;

    showAllView.setOnClickListener(null);
    showAllView = null;
  }
}
