/*
 * Shows the user's own replies as list rows. Each MyReplyBean fills an avatar, a nickname, a
 * relative time, the reply text and the article title, and replies that are not level 1 also show
 * whom they answered. The class overrides CommonAdapter's layout, holder and per-row bind hooks.
 * Its ViewHolder is an inner class, so it reads the adapter's items and context directly. Tapping
 * a row opens the reply's knowledge article in WebViewActivity.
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
import com.ralvonia.diabete.model.MyReplyBean;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.network.WebUrls;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.utils.TimeUtils;

/**
 * 我的回复列表 adapter
 */
public class MyReplyAdapter extends CommonAdapter<MyReplyAdapter.ViewHolder, MyReplyBean> {

    @Override
    public ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_reply_message_layout;
    }

    @Override
    protected void bindItem(ViewHolder holder, MyReplyBean item, int position) {
        // The same default avatar is shown while loading and after a failed load. dontAnimate
        // turns off Glide's fade-in, and the circle transformation crops the picture round.
        Glide.with(context).load(item.getAvatar())
                .placeholder(R.mipmap.avatar_default_small)
                .error(R.mipmap.avatar_default_small)
                .dontAnimate()
                .transform(new CircleTransformation(context))
                .into(holder.ivAvatar);
        holder.tvNickname.setText(item.getUserOriginName());
        holder.tvTime.setText(TimeUtils.getTimeContent(Long.valueOf(item.getCreateTime())));
        holder.tvReply.setText(item.getContent());
        holder.tvArticleTitle.setText(item.getTitle());

        // A level 1 reply hides the quoted target line and its divider. Any other level shows
        // both, with the target line built from the format string filled first with the target
        // user's name and then with the target content. Rows are recycled, so both branches set
        // visibility explicitly.
        if (item.getLevel()==1) {
            holder.divider.setVisibility(View.GONE);
            holder.tvReplyTarget.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
            holder.tvReplyTarget.setVisibility(View.VISIBLE);
            holder.tvReplyTarget.setText(String.format(context.getResources().getString(R.string.diabetes_sb_colon_st),
                    item.getUserTargetName(),item.getTargetContent()));
        }
    }

    /**
     * This class is not static, so the click handler can read the enclosing adapter's items and
     * context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar) ImageView ivAvatar;
        @BindView(R.id.tv_nickname) TextView tvNickname;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_reply) TextView tvReply;
        @BindView(R.id.tv_reply_target) TextView tvReplyTarget;
        @BindView(R.id.tv_article_title) TextView tvArticleTitle;
        @BindView(R.id.divider) View divider;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                    // getAdapterPosition returns NO_POSITION when the holder is no longer tied to
                    // an adapter item. Returning early here keeps items.get from being called with
                    // -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    MyReplyBean listBean = items.get(position);
                    // The article URL and the id both come from the reply's knowledgeId. The page
                    // title is a fixed label and sharing is turned on.
                    WebViewInfo webViewInfo =
                            WebViewInfo.WebViewInfoBuilder.builder()
                                    .setUrl(WebUrls.buildKnowledgeUrl(listBean.getKnowledgeId()))
                                    .setTitle("文章")
                                    .setIsShare(true)
                                    .setId(listBean.getKnowledgeId())
                                    .createWebViewInfo();
                    WebViewActivity.start(context, webViewInfo);

            });

        }
    }
}
