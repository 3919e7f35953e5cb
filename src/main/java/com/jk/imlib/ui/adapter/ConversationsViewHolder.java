/*
 * Holds the views of one conversation row and fills them from a conversation: the avatar through
 * Glide, the title, a short preview of the last message, the unread count and the formatted time.
 * The constructor finds the views once and routes clicks on the whole row to the adapter's
 * listener. That leaves bindData to set only content, so it can run again each time the row is
 * recycled.
 */
package com.jk.imlib.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.util.DateUtil;
import com.bumptech.glide.Glide;
import com.jk.imlib.utils.IMUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationsViewHolder extends RecyclerView.ViewHolder {
    private CircleImageView avatarImage;
    private TextView contentText;
    private TextView titleText;
    private TextView unreadText;
    private TextView timeText;
    private TextView groupText;

    public ConversationsViewHolder(View itemView, final ConversationsAdapter.OnItemClickListener itemClickListener) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.profile_image);
        contentText = itemView.findViewById(R.id.tv_content);
        titleText = itemView.findViewById(R.id.tv_title);
        unreadText = itemView.findViewById(R.id.tv_un_read);
        timeText = itemView.findViewById(R.id.tv_time);
        groupText = itemView.findViewById(R.id.tv_group);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so a recycled holder reports the
                // row it currently shows; the listener must not be null or the click throws.
                itemClickListener.onItemClick(getLayoutPosition());
            }
        });
    }

    public void bindData(ABCConversation conversation) {
        Glide.with(avatarImage.getContext()).load(conversation.getPortraitUrl()).asBitmap().into(avatarImage);
        // A missing title is set to an empty string, so a recycled row does not keep the title of
        // the conversation it showed before.
        titleText.setText(!TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getConversationTitle() : "");
        contentText.setText(IMUtil.getMessageSimpleShowTxt(conversation.getMessage(), contentText));

        // Both branches set visibility, so a recycled row that last showed a badge hides it when
        // the count is zero.
        if (conversation.getUnreadMessageCount() != 0) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(String.valueOf(conversation.getUnreadMessageCount()));
        } else {
            unreadText.setVisibility(View.GONE);
        }
        timeText.setText(DateUtil.getTimeData(conversation.getTime()));
    }
}
