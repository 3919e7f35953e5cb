/*
 * Shows reply messages on articles in a RecyclerView, one row per message, using the shared
 * CommonAdapter for inflation, data storage and item count. bindItem fills a row with the
 * replier's round avatar, name, relative time, reply text, the quoted target and the article
 * title. Each row is clickable as a whole and opens the article in a share-enabled web page built
 * from the message's knowledge id.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.core.glide.CircleTransformation;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ArticleInteractionMessage;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.utils.TimeUtils;

public class ArticleMessageAdapter extends CommonAdapter<ArticleMessageAdapter.ViewHolder, ArticleInteractionMessage.ListBean> {

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_reply_message_layout;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, ArticleInteractionMessage.ListBean item, int position) {
        // Loads the avatar with a circular transform; the default small avatar is shown both while
        // loading and when loading fails, and animation is disabled, so a recycled row shows no
        // fade.
        Glide.with(context)
             .load(item.getAvatar())
             .placeholder(R.mipmap.avatar_default_small)
             .error(R.mipmap.avatar_default_small)
             .dontAnimate()
             .transform(new CircleTransformation(context))
             .into(viewHolder.ivAvatar);
        viewHolder.tvNickname.setText(item.getUserOriginName());
        // createTime arrives as a string and is parsed as a long before formatting, so a
        // non-numeric value throws here.
        viewHolder.tvTime.setText(TimeUtils.getTimeContent(Long.valueOf(item.getCreateTime())));
        viewHolder.tvReply.setText(item.getContent());
        // The format resource gets the target user's name and the target content as its two
        // arguments, in that order.
        viewHolder.tvReplyTarget.setText(String.format(context.getResources()
                                                             .getString(R.string.diabetes_sb_colon_st),
                                                      item.getUserTargetName(),
                                                      item.getTargetContent()));
        viewHolder.tvArticleTitle.setText(item.getTitle());
    }

    /**
     * An inner (non-static) class, so the click handler can read the adapter's items and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_reply_target)
        TextView tvReplyTarget;
        @BindView(R.id.tv_article_title)
        TextView tvArticleTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The listener is set once per holder and reads the current position at click time, so
            // recycled holders still open the right message.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // -1 is the value RecyclerView reports when the holder is no longer tied to an
                // item, for example during removal; such clicks are ignored.
                int NO_POSITION = -1;
                if (position == NO_POSITION) return;
                ArticleInteractionMessage.ListBean message = items.get(position);
                // context is the parent's context captured in onCreateViewHolder, which always
                // runs before a holder exists.
                WebViewActivity.start(context,
                                      WebViewInfo.WebViewInfoBuilder.builder()
                                                                    .setUrl(WebUrls.buildKnowledgeUrl(
                                                                            message.getKnowledgeId()))
                                                                    .setTitle("文章")
                                                                    .setId(message.getKnowledgeId())
                                                                    .setIsShare(true)
                                                                    .createWebViewInfo());
            });
        }
    }
}
