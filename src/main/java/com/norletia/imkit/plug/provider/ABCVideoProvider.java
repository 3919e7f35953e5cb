/*
 * Renders video messages in a message list. newView inflates either the sent or the received
 * layout and keeps its child views in fields. applyStyle then sets progress drawables,
 * display-name visibility and avatar size on those views, and bindView fills them from one
 * message. Because the views live in fields, newView must run before the other two, and both act
 * on the view it most recently inflated. bindView resolves the sender's user info, loads the cover
 * and avatar through the image loader, formats the duration, shows sending state for sent messages
 * and forwards taps to the base class listeners.
 */
package com.norletia.imkit.plug.provider;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.norletia.imkit.R;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.util.ABCBitmapCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * The annotation pairs this provider with ABCVideoMessage content.
 */
@ABCProvider(messageContent = ABCVideoMessage.class)
public class ABCVideoProvider extends IMessageProvider<ABCVideoMessage> {

    private TextView mTvDuration;
    private CircleImageView mImageAvatar;
    private TextView mDisplayNameTv;

    private ProgressBar mSendingPb;
    private ImageButton mResendIb;

    private ImageView mImageCover;

    private ImageView mImagePlay;
    /**
     * Set by newView, and decides which branch applyStyle and bindView take. mSendingPb and
     * mResendIb are only looked up for the sent layout, so only the sender branches touch them.
     */
    private boolean mIsSender;

    @Override
    public void applyStyle(ABCMessageListStyle style) {
        //Custom Conversation message list styles
        if (mIsSender) {
            // Each drawable is replaced only when the style supplies one, so the layout's own
            // drawable stays otherwise.
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }

            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }

            // Only a flag value of exactly 1 shows the name; 0 or any other value hides it.
            // bindView fills the name only while it is visible, so this has to run before bindView
            // for the text to appear.
            if (style.getShowSenderDisplayName() == 1) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);

            }
        } else {
            if (style.getShowReceiverDisplayName() == 1) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);

            }
        }

        // The avatar's layout params are changed in place and set back so the new width and height
        // take effect.
        ViewGroup.LayoutParams imageAvatarLayoutParam = mImageAvatar.getLayoutParams();
        imageAvatarLayoutParam.width = style.getAvatarWidth();
        imageAvatarLayoutParam.height = style.getAvatarHeight();
        mImageAvatar.setLayoutParams(imageAvatarLayoutParam);

    }

    @Override
    public void bindView(int position, final ABCVideoMessage message, final FENLELIOMessage uiMessage) {
        //Set avatar
        ABCUserInfo userInfo = uiMessage.getFromUser();
        if (userDataLoader != null) {
            // The lookup uses the uid from the list message's user, or the raw message sender when
            // that user is null. Its result replaces userInfo and may itself be null.
            userInfo = userDataLoader.getUserInfoData(userInfo != null ? userInfo.getUid() : uiMessage.getMessage().getSender(), userInfo);
        }

        // The avatar is loaded later only when there is a non-empty URL.
        final boolean hasAvatar = userInfo != null && userInfo.getAvatarUrl() != null && !userInfo.getAvatarUrl().isEmpty();

        // A video thumbnail is generated from the media file only on a cache miss, keyed by the
        // file path, so rebinding the same message reuses the cached bitmap.
        if (ABCBitmapCache.getInstance().getBitmapFromMemCache(uiMessage.getMediaFilePath()) == null) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(uiMessage.getMediaFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            ABCBitmapCache.getInstance().setBitmapCache(uiMessage.getMediaFilePath(), bitmap);
        }

        float scale = 1;
        // The scale stays 1 when either dimension is 0, which avoids dividing by zero.
        if (message.width != 0 && message.height != 0) {
            scale = message.width / message.height;
        }

        // A sent message prefers its local thumbnail file and falls back to the thumbnail URL when
        // that file is gone. A received message always uses the URL. Without an image loader no
        // cover is loaded.
        if (mIsSender && !TextUtils.isEmpty(message.getThumbPath()) && imageLoader != null) {
            //如果本地的缩略图文件不存在,则下载缩略图文件
            if (new File(message.getThumbPath()).exists()) {
                imageLoader.loadImage(mImageCover, message.getThumbPath(), scale);
            } else {
                imageLoader.loadImage(mImageCover, message.getThumbUrl(), scale);
            }
        } else if (imageLoader != null) {
            imageLoader.loadImage(mImageCover, message.getThumbUrl(), scale);
        }

        mImageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(uiMessage);
                }
            }
        });

        mImageCover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(uiMessage);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        // Minutes and seconds are split from the total. For example, 125 gives 2 and 5, shown as
        // "02:05".
        long duration = uiMessage.getDuration();
        long minute = duration / 60;
        long second = duration % 60;

        mTvDuration.setText(String.format("%02d:%02d", minute, second));

        // The visibility set by applyStyle decides whether the name text is written at all.
        if (mDisplayNameTv.getVisibility() == View.VISIBLE) {
            if (userInfo != null) {
                mDisplayNameTv.setText(userInfo.getDisplayName());
            }
        }

        ALog.d("zc", uiMessage.getMessageStatus());
        if (mIsSender) {
            // Any status other than these three leaves the progress bar and resend button as they
            // were.
            switch (uiMessage.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_SUCCEED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.VISIBLE);
                    // The resend tap is attached only in the failed state, where the button is
                    // visible.
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(uiMessage);
                            }
                        }
                    });
                    break;
            }
        }

        if (imageLoader != null) {
            // With no avatar URL no load is started.
            if (hasAvatar) {
                imageLoader.loadAvatarImage(mImageAvatar, userInfo);
            }
        }
        //Set event listener for avatar
        mImageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(uiMessage);
                }
            }
        });
    }

    @Override
    public View newView(ViewGroup viewGroup, boolean isSender) {
        final View view;
        this.mIsSender = isSender;
        if (isSender) {
            view = LayoutInflater.from(context).inflate(R.layout.abc_item_send_video, viewGroup, false);
            mSendingPb = view.findViewById(R.id.abc_pb_msgitem_sending);
            mResendIb = view.findViewById(R.id.abc_ib_msgitem_resend);
            mDisplayNameTv = view.findViewById(R.id.abc_tv_msgitem_sender_display_name);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.abc_item_receive_video, viewGroup, false);
            mDisplayNameTv = view.findViewById(R.id.abc_tv_msgitem_receiver_display_name);
        }

        // Set again after inflation, with the same value as above.
        this.mIsSender = isSender;
        mImageAvatar = view.findViewById(R.id.abc_iv_msgitem_avatar);

        //视频相关
        mImageCover = view.findViewById(R.id.abc_iv_msgitem_cover);
        mImagePlay = view.findViewById(R.id.abc_iv_msgitem_play);

        // The duration view and the cover view are shared by both layouts, so they are looked up
        // outside the branch.
        mTvDuration = view.findViewById(R.id.abc_tv_duration);
        return view;
    }
}
