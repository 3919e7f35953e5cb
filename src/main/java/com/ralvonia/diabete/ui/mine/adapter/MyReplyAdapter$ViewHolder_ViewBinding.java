/*
 * Wires the seven view fields of a MyReplyAdapter.ViewHolder to the views with matching ids under
 * a row view, and clears them again later. The constructor does every lookup at once and keeps the
 * holder. unbind drops that reference first and then nulls each field, so each binding can be
 * unbound only once.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class MyReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get assigned. It becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private MyReplyAdapter.ViewHolder target;

  @UiThread
  public MyReplyAdapter$ViewHolder_ViewBinding(MyReplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing under
    // source or the view has another type. A layout change therefore fails at bind time instead of
    // at first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvReplyTarget = Utils.findRequiredViewAsType(source, R.id.tv_reply_target, "field 'tvReplyTarget'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    // The divider is fetched as a plain View, so any view type is accepted for it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvTime = null;
    target.tvReply = null;
    target.tvReplyTarget = null;
    target.tvArticleTitle = null;
    target.divider = null;
  }
}
