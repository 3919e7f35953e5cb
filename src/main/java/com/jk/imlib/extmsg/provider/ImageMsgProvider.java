/*
 * Renders image messages as an avatar plus a photo view, with send status shown for outgoing
 * images. newView inflates the sent or received layout, and only the sent layout has a progress
 * bar and resend button looked up. bindView loads the avatar and photo through the inherited image
 * loader, hooks avatar taps, photo taps and long presses to the inherited listeners, and for sent
 * messages toggles the status views. applyStyle resizes the avatar from the list style, so newView
 * must run before it.
 */
package com.jk.imlib.extmsg.provider;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norletia.im.R;
import com.norletia.im.core.message.plug.ABCImageMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;

import de.hdodenhof.circleimageview.CircleImageView;

@ABCProvider(messageContent = ABCImageMessage.class)
public class ImageMsgProvider extends IMessageProvider<ABCImageMessage> {
    private CircleImageView avatarView;
    private ImageView photoView;
    private ProgressBar sendingProgress;
    private ImageButton resendButton;
    private boolean isSendMessage;

    @Override
    public void applyStyle(ABCMessageListStyle style) {
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }

    @Override
    public void bindView(int position, ABCImageMessage content, final FENLELIOMessage message) {
        boolean canShowAvatar;
        // Checked against the original from-user before the user data loader can replace it, so a
        // sender without an avatar URL gets the default icon even if the loader returns one.
        canShowAvatar = message.getFromUser() != null && message.getFromUser().getAvatarUrl() != null && !message.getFromUser().getAvatarUrl().isEmpty() ? true : false;

        ABCUserInfo userInfo = message.getFromUser();
        if (userDataLoader != null) {
            // When the message has no from-user, the loader is asked by the raw sender id.
            userInfo = userDataLoader.getUserInfoData(userInfo != null ? userInfo.getUid() :
                    message.getMessage().getSender(), userInfo);
        }

        if (canShowAvatar && userInfo != null) {
            if (imageLoader != null) {
                imageLoader.loadAvatarImage(avatarView, userInfo);
            }
        } else if (imageLoader != null) {
            avatarView.setImageResource(R.drawable.abc_headicon_default);
        }
        // While the inherited scroll flag is set, a placeholder is shown instead of loading the
        // image.
        if (scroll) {
            photoView.setImageResource(R.drawable.abc_picture_not_found);
        } else if (imageLoader != null) {
            // The loader gets the media path and the message's image scale, which it uses to load
            // and size the photo.
            imageLoader.loadImage(photoView, message.getMediaFilePath(), message.getImageScale());
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message);
                }
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message);
                }
                // Returning true consumes the long press so the photo's click listener does not
                // also fire.
                return true;
            }
        });
        // The status views are only touched for sent messages, matching newView, which looks them
        // up only for the sent layout.
        if (isSendMessage) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    Log.i("ABCImageProvider", "sending image, progress: " + message.getProgress());
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    resendButton.setVisibility(View.VISIBLE);
                    sendingProgress.setVisibility(View.GONE);
                    // A failed send shows the resend button, and a tap on it passes the message to
                    // the status-view listener.
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    Log.i("ABCImageProvider", "send image failed");
                    //send failed
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    Log.i("ABCImageProvider", "send image succeed");
                    //send success
                    break;
            }
        }
    }

    @Override
    public View newView(ViewGroup parent, boolean isSender) {
        View view;
        if (isSender) {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_photo_sned, parent, false);
            sendingProgress = view.findViewById(R.id.abc_pb_msgitem_sending);
            resendButton = view.findViewById(R.id.abc_ib_msgitem_resend);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_photo_receive, parent, false);
        }
        isSendMessage = isSender;
        photoView = view.findViewById(R.id.abc_iv_msgitem_photo);
        avatarView = view.findViewById(R.id.abc_iv_msgitem_avatar);
        return view;
    }
}
