/*
 * Connects the SharePopupWindow layout to its click handlers. The constructor looks up the close
 * button and the four share buttons by id, keeps each view, and forwards its clicks to the
 * matching package-private handler on the target. unbind undoes all of this once and then refuses
 * to run again.
 */
package com.ralvonia.diabete.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class SharePopupWindow_ViewBinding implements Unbinder {
  private SharePopupWindow target;

  private View viewClose;

  private View viewCircleOfFriends;

  private View viewWeChat;

  private View viewQq;

  private View viewQzone;

  @UiThread
  public SharePopupWindow_ViewBinding(SharePopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the handler in that failure message.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    viewClose = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // shares or two dismissals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle_of_friends, "method 'shareToCircle'");
    viewCircleOfFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_we_chat, "method 'shareToWeChat'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'shareToQQ'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone, "method 'shareToQzone'");
    viewQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToQzone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first marks the binding as released, so a second unbind throws here instead
    // of touching views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener before dropping its view reference ensures the views no longer call
    // into the popup after unbinding.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCircleOfFriends.setOnClickListener(null);
    viewCircleOfFriends = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
  }
}
