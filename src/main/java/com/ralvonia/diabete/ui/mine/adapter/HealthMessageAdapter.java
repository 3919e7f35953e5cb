/*
 * Lists health messages on top of CommonAdapter's items and context, each with a title, a
 * formatted send time, the content and an optional picture. Tapping a message opens its url in
 * WebViewActivity. When an integer id query parameter can be read from the url, it is passed along
 * and sharing is enabled; otherwise sharing is turned off and the id stays -1.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.model.WebViewInfo;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.utils.TimeUtils;

public class HealthMessageAdapter extends CommonAdapter<HealthMessageAdapter.ViewHolder, MessageList.ListBean> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The holder is no longer attached to a row.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MessageList.ListBean bean = items.get(position);
                String url = bean.getUrl();
                int id = -1;
                try {
                    // Removing every '#' lets a query placed after a fragment marker be read as
                    // the query: a url ending in '#/detail?id=42' becomes one ending in
                    // '/detail?id=42' and yields 42. A null url, a missing id or a non-numeric id
                    // each throw, are caught here, and leave id at -1.
                    Uri uri = Uri.parse(url.replaceAll("#", ""));
                    id = Integer.valueOf(uri.getQueryParameter("id"));
                } catch (Exception e) {
                    // no usable id in the url, the article is opened without sharing
                }
                // The builder starts with sharing on; the branch below sets the final value from
                // id.
                WebViewInfo.WebViewInfoBuilder webViewInfoBuilder = WebViewInfo.WebViewInfoBuilder.builder()
                        .setUrl(url)
                        .setId(id)
                        .setTitle("文章")
                        .setIsShare(true);
                if (id == -1) {
                    webViewInfoBuilder.setIsShare(false);
                } else {
                    webViewInfoBuilder.setId(id);
                    webViewInfoBuilder.setIsShare(true);
                }

                WebViewActivity.start(HealthMessageAdapter.this.context, webViewInfoBuilder.createWebViewInfo());
            });
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder holder, MessageList.ListBean item, int position) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(TimeUtils.getTimeContent(Long.valueOf(item.getSendTime())));
        holder.tvContent.setText(item.getContent());
        // Holders are reused, so both branches set visibility; otherwise a row without a picture
        // could keep the previous row's image visible.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            // The default notification image is shown while loading and replaces the picture if
            // the load fails.
            Glide.with(context).load(item.getImgUrl())
                    .placeholder(R.mipmap.notification_img_default)
                    .error(R.mipmap.notification_img_default)
                    .dontAnimate().into(holder.ivImage);
        }

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_message_layout;
    }

}
