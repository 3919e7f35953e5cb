/*
 * Fills the six view fields of an ArticleMessageAdapter row holder from the row's root view, and
 * clears them again on unbind. Each lookup is required, so a layout lacking one of these ids, or
 * holding a different view type there, throws during construction instead of leaving a null field.
 * The adapter's ViewHolder creates this binding from its own constructor.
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

public class ArticleMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleMessageAdapter.ViewHolder target;

  @UiThread
  public ArticleMessageAdapter$ViewHolder_ViewBinding(ArticleMessageAdapter.ViewHolder target,
      View source) {
    // Remembered so unbind knows which holder to clear; it also marks the binding as live.
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvReplyTarget = Utils.findRequiredViewAsType(source, R.id.tv_reply_target, "field 'tvReplyTarget'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleMessageAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder object.
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvTime = null;
    target.tvReply = null;
    target.tvReplyTarget = null;
    target.tvArticleTitle = null;
  }
}
