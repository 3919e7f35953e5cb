/*
 * Renders a video chat message as a list item, choosing a sent or received layout and filling in
 * cover, duration, avatar and, for sent items, the sending state. The list calls newView first,
 * which inflates the layout, caches its child views in fields and records in sending whether it is
 * the sender's layout. applyStyle and bindView then work on those cached views, so they must
 * follow newView on the same instance. The progress bar and resend button exist only in the sent
 * layout, which is why every use of them is guarded by sending. Listeners set in bindView forward
 * clicks on the cover, avatar and resend button to the listeners held by IMessageProvider.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;
import com.norletia.imkit.util.ABCBitmapCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 视频类型消息的provider，对应的messageBean类型是{@link ABCVideoMessage}
 */
@ABCProvider(messageContent = ABCVideoMessage.class)
public class VideoProvider extends IMessageProvider<ABCVideoMessage> {
    private ImageView coverView;
    private ImageView playView;
    private TextView durationView;
    private CircleImageView avatarView;

    private ProgressBar sendingProgress;
    private ImageButton resendButton;
    /**
     * True when the last inflated view is the sender's layout; it gates every access to
     * sendingProgress and resendButton, which stay unset for received layouts.
     */
    private boolean sending;

    @Override
    public View newView(ViewGroup group, boolean fromSelf) {
        View convertView;
        sending = fromSelf;
        if (fromSelf)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_video, group, false);
            sendingProgress = convertView.findViewById(R.id.abc_pb_msgitem_sending);
            resendButton = convertView.findViewById(R.id.abc_ib_msgitem_resend);
        }
        else
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receive_video, group, false);
        }
        sending = fromSelf;
        avatarView = convertView.findViewById(R.id.abc_iv_msgitem_avatar);
        coverView = convertView.findViewById(R.id.abc_iv_msgitem_cover);
        playView = convertView.findViewById(R.id.abc_iv_msgitem_play);
        durationView = convertView.findViewById(R.id.abc_tv_duration);
        return convertView;
    }

    /**
     * Only drawables the style actually supplies replace the progress bar's own, and only on sent
     * layouts; the avatar size is always taken from the style.
     */
    @Override
    public void applyStyle(ABCMessageListStyle style) {
        if (sending)
        {
            if (style.getSendingProgressDrawable() != null)
            {
                sendingProgress.setProgressDrawable(style.getSendingProgressDrawable());
            }

            if (style.getSendingIndeterminateDrawable() != null)
            {
                sendingProgress.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        }
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        avatarView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(int position, final ABCVideoMessage msg, final FENLELIOMessage uiMessage) {
        //获取头像所需的用户信息
        ABCUserInfo userInfo = uiMessage.getFromUser();
        if (userDataLoader != null) {
            // Lets the loader replace the message's user info, keyed by the known user's uid or,
            // when the message carries no user, by the raw sender id.
            userInfo = userDataLoader.getUserInfoData(userInfo != null ? userInfo.getUid() : uiMessage.getMessage().getSender(), userInfo);
        }

        // An avatar URL that is null or empty counts as no avatar, which later selects the default
        // head icon.
        boolean hasHeader = userInfo != null && userInfo.getAvatarUrl() != null && !userInfo.getAvatarUrl().isEmpty();
        Bitmap bitmap;

        //绑定视频封面
        bitmap = ABCBitmapCache.getInstance().getBitmapFromMemCache(uiMessage.getMediaFilePath());
        if (bitmap == null)
        {
            bitmap = ThumbnailUtils.createVideoThumbnail(uiMessage.getMediaFilePath(), 1);
            ABCBitmapCache.getInstance().setBitmapCache(uiMessage.getMediaFilePath(), bitmap);
        }
        //封面宽高比
        float ratio = 1.0f;
        // Keeps the cover aspect ratio at 1.0 unless both dimensions are non-zero, so the division
        // never runs with a zero height.
        if (msg.width != 0 && msg.height != 0)
        {
            ratio = msg.width / msg.height;
        }

        // For the sender's own message a local thumbnail file is preferred when it still exists,
        // so the cover shows without a download; otherwise, and for received messages, the
        // thumbnail URL is loaded. Without an imageLoader the cover is left as it was.
        if (sending && !TextUtils.isEmpty(msg.getThumbPath()) && imageLoader != null)
        {
            if (new File(msg.getThumbPath()).exists())
            {
                imageLoader.loadImage(coverView, msg.getThumbPath(), ratio);
            }
            else
            {
                imageLoader.loadImage(coverView, msg.getThumbUrl(), ratio);
            }
        }
        else if (imageLoader != null)
        {
            imageLoader.loadImage(coverView, msg.getThumbUrl(), ratio);
        }

        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(uiMessage);
                }
            }
        });

        coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(uiMessage);
                }
                return false;
            }
        });


        //绑定视频时长
        long min = uiMessage.getDuration() / 60;
        long second = uiMessage.getDuration() % 60;
        durationView.setText(String.format("%02d:%02d", min, second));

        ALog.d("zc", uiMessage.getMessageStatus());
        if (sending)
        {
            // Shows the spinner while sending, the resend button only after a failure, and neither
            // after success; any other status leaves both views unchanged.
            switch (uiMessage.getMessageStatus())
            {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;

                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);

                    resendButton.setVisibility(View.VISIBLE);

                    // The resend listener is attached only in the failed state, and it hands the
                    // message to the status-view listener to act on.
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(uiMessage);
                            }
                        }
                    });
                    break;

                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);

                    resendButton.setVisibility(View.GONE);
                    break;
            }
        }

        //设置头像
        if (imageLoader != null && hasHeader) {
            imageLoader.loadAvatarImage(avatarView, userInfo);
        } else if (imageLoader != null) {
            avatarView.setImageResource(R.drawable.abc_headicon_default);
        }

        //设置点击
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(uiMessage);
                }
            }
        });

    }
}
