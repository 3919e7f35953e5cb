/*
 * Connects MineFragment to its layout. The constructor finds each required view under source,
 * writes five of them into the fragment's fields and attaches click listeners to ten views that
 * call back into the fragment. Each clickable view is also held here, because unbind needs those
 * same instances to detach their listeners. unbind may run only once after the constructor;
 * afterwards the fragment's bound fields are null.
 */
package com.ralvonia.diabete.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected and rejected with an
   * IllegalStateException.
   */
  private MineFragment target;

  /**
   * Each of these view fields holds a clicked view only so that unbind can clear its listener;
   * nothing else reads them.
   */
  private View viewTvEdit;

  private View viewMessageCenterLL;

  private View viewOrderLL;

  private View viewRemindLL;

  private View viewSettingLL;

  private View viewFriendsLL;

  private View viewAnalysisLL;

  private View viewCollectionLL;

  private View viewGoalLL;

  private View viewIconLL;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw with the quoted description when the id is missing from the
    // layout, or, for the typed forms, when the view has another class. A layout change therefore
    // fails here rather than leaving a null field.
    target.iconIV = Utils.findRequiredViewAsType(source, R.id.iconIV, "field 'iconIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    // tv_edit is fetched once and serves as both the tvEdit field and the click source, which is
    // why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'startMyInfoActivity'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // startMyInfoActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMyInfoActivity();
      }
    });
    target.tvMyFriend = Utils.findRequiredView(source, R.id.tv_my_friend, "field 'tvMyFriend'");
    target.tvMessageCenter = Utils.findRequiredView(source, R.id.tv_message_center, "field 'tvMessageCenter'");
    // The five layouts wired to onClick pass the clicked view along, so MineFragment must tell
    // icon, order, remind, setting and friends apart by the view's id. The remaining ones call
    // dedicated methods with no arguments.
    view = Utils.findRequiredView(source, R.id.iconLL, "method 'onClick'");
    viewIconLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderLL, "method 'onClick'");
    viewOrderLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remindLL, "method 'onClick'");
    viewRemindLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingLL, "method 'onClick'");
    viewSettingLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendsLL, "method 'onClick'");
    viewFriendsLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysisLL, "method 'startHealthAnalyzeActivity'");
    viewAnalysisLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startHealthAnalyzeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionLL, "method 'startMyCollection'");
    viewCollectionLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMyCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.goalLL, "method 'startControlSugarGoal'");
    viewGoalLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startControlSugarGoal();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageCenterLL, "method 'startMessageCenter'");
    viewMessageCenterLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMessageCenter();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIV = null;
    target.nameTV = null;
    target.tvEdit = null;
    target.tvMyFriend = null;
    target.tvMessageCenter = null;

    // Removing each listener drops that anonymous listener's reference to target, so the views no
    // longer keep the fragment reachable.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIconLL.setOnClickListener(null);
    viewIconLL = null;
    viewOrderLL.setOnClickListener(null);
    viewOrderLL = null;
    viewRemindLL.setOnClickListener(null);
    viewRemindLL = null;
    viewSettingLL.setOnClickListener(null);
    viewSettingLL = null;
    viewFriendsLL.setOnClickListener(null);
    viewFriendsLL = null;
    viewAnalysisLL.setOnClickListener(null);
    viewAnalysisLL = null;
    viewCollectionLL.setOnClickListener(null);
    viewCollectionLL = null;
    viewGoalLL.setOnClickListener(null);
    viewGoalLL = null;
    viewMessageCenterLL.setOnClickListener(null);
    viewMessageCenterLL = null;
  }
}
