/*
 * Lists system messages with their content and relative send time. Each title is colored by
 * comparing its send time with a last-read time passed as a string at construction. The class
 * overrides CommonAdapter's layout, holder and per-row bind hooks.
 */
package com.ralvonia.diabete.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.utils.TimeUtils;

public class SystemMessageAdapter extends CommonAdapter<SystemMessageAdapter.ViewHolder, MessageList.ListBean> {

    /**
     * Stays 0 when the constructor's string is null or not a number. In that case every message
     * with a send time of 0 or later takes the font_gray color.
     */
    private long lastReadTime;

    public SystemMessageAdapter(String _lastReadTime) {
        try {
            lastReadTime = Long.parseLong(_lastReadTime);
        } catch (Exception e) {}
    }

    @Override
    public ViewHolder getViewHolder(View itemView) {
        // TODO: 点击效果，目前是点击没反应
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_system_message_layout;
    }

    @Override
    protected void bindItem(ViewHolder holder, MessageList.ListBean item, int position) {
        holder.time.setText(TimeUtils.getTimeContent(Long.valueOf(item.getSendTime())));
        holder.title.setText(item.getContent());

        try {
            long cTime = Long.parseLong(item.getSendTime());
            // Messages sent at or after lastReadTime, including equal times, get font_gray. Older
            // messages get main_color_99. Both branches set a color because rows are recycled.
            if (lastReadTime <= cTime) {
                holder.title.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.font_gray));
            } else {
                holder.title.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_color_99));
            }
        } catch (Exception ignored) {}
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.time) TextView time;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
