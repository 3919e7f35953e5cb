/*
 * Renders call-end records in the chat message list as a text bubble with an avatar and, on the
 * sending side, a progress spinner and a resend button. newView inflates the send or receive
 * layout, caches its child views in fields and remembers the side. applyStyle and bindView then
 * work on those cached views, so newView must run first on an instance or they hit null fields.
 * bindView picks the label from the call type and side, resolves the user through the optional
 * data loader before loading the avatar, shows send status for sent rows and wires the click,
 * long-click and avatar listeners to the message.
 */
package com.norletia.im.call.kit.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import im.norletia.com.callkit.R;

/**
 * Registered for CallEndMessage content through the annotation; an instance holds the views of one
 * inflated row at a time, because each newView call overwrites every view field.
 */
@ABCProvider(messageContent = CallEndMessage.class)
public class CallMsgProvider extends IMessageProvider<CallEndMessage> {

    private CircleImageView mAvatarIv;
    private TextView mMsgTv;
    private ImageButton mResendIb;
    private ProgressBar mSendingPb;
    private LinearLayout llContent;
    /**
     * Set by newView; chooses the sender-side label wording and gates the send-status and
     * progress-drawable handling.
     */
    private boolean mIsSender = false;

    @Override
    public void applyStyle(ABCMessageListStyle style) {
        // Caps the bubble at a share of the window width, with the product truncated to int; for
        // example a 1080 px window and 0.7 give 756 px.
        mMsgTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        mMsgTv.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
        // Only sent rows show the spinner, so received rows skip this; each drawable is replaced
        // only when the style supplies one, otherwise the layout's default stays.
        if (mIsSender) {
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        }
        // The params object is changed in place and then set back, so the avatar is laid out again
        // at the styled size.
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(params);
    }

    public TextView getMsgTextView() {
        return mMsgTv;
    }

    public ImageView getAvatar() {
        return mAvatarIv;
    }

    @Override
    public void bindView(int position, CallEndMessage msgContent, FENLELIOMessage uiMessage) {
        //渲染消息
        renderTextForDisType(mMsgTv, msgContent);
        //加载头像
        ABCUserInfo userInfo = uiMessage.getFromUser();
        // With a loader, the user is looked up by the attached user's uid, or by the message's
        // sender when no user is attached; the loader's result replaces it, and the null check
        // below covers a null result.
        if (userDataLoader != null) {
            userInfo = userDataLoader.getUserInfoData(userInfo != null ? userInfo.getUid() : uiMessage.getMessage().getSender(), userInfo);
        }

        // With an image loader but no avatar URL, nothing changes and the view keeps its current
        // image and visibility; without an image loader the avatar is hidden, and nothing here
        // makes it visible again.
        boolean hasAvatar = userInfo != null && userInfo.getAvatarUrl() != null && !userInfo.getAvatarUrl().isEmpty();
        if (hasAvatar && imageLoader != null) {
            imageLoader.loadAvatarImage(mAvatarIv, userInfo);
        } else if (imageLoader == null) {
            mAvatarIv.setVisibility(View.GONE);
        }

        //渲染发送状态
        if (mIsSender) {
            // Any status other than these three leaves the spinner and the resend button as they
            // were.
            switch (uiMessage.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    ALog.i("CallMsgProvider", "sending message");
                    break;
                case SEND_FAILED:
                    mSendingPb.setVisibility(View.GONE);
                    ALog.i("CallMsgProvider", "send message failed");
                    mResendIb.setVisibility(View.VISIBLE);
                    // The resend button hands the message to the status-click listener; the field
                    // is read at tap time, so a listener set after binding is still used.
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(uiMessage);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    ALog.i("CallMsgProvider", "send message succeed");
                    break;
            }
        }
        mMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(uiMessage);
                }
            }
        });
        mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(uiMessage);
                }
                // Returning true consumes the long press, so the click listener above does not
                // also fire for it.
                return true;
            }
        });
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(uiMessage);
                }
            }
        });
    }

    private void renderTextForDisType(TextView mMsgTv, CallEndMessage msgContent) {
        // The label depends on both the call type and mIsSender, so the same record reads
        // differently on each side; for example CANCEL shows "cancelled" to the sender and "the
        // other side cancelled" to the receiver. A type without a case leaves the text the view
        // already had.
        switch (msgContent.getCallTypeEnum()) {
            case CANCEL:
                mMsgTv.setText(mIsSender ? "视频：已取消" : "视频：对方已取消");
                break;
            case REMOTE_CANCEL:
                mMsgTv.setText(mIsSender ? "视频：对方已拒绝" : "视频：已拒绝");
                break;
            case BUSY_LINE:
            case REMOTE_BUSY_LINE:
                mMsgTv.setText(mIsSender ? "视频：对方占线中" : "视频：对方已取消");
                break;
            case HANGUP:
            case REMOTE_HANGUP:
                // The time string is built even when it is not shown: only a positive duration
                // gives the duration label, while zero or less gives the plain "call ended" label.
                long duration = msgContent.duration;
                String time = secondToTime(duration);
                mMsgTv.setText(duration > 0 ? String.format("通话时长：%s", time) : "通话已结束");
                break;
            case REJECT:
            case REMOTE_REJECT:
                mMsgTv.setText(mIsSender ? "视频：已拒绝" : "视频：对方已拒绝");
                break;
            case REMOTE_NO_RESPONSE:
                mMsgTv.setText(mIsSender ? "视频：对方未接听" : "视频：对方已取消");
                break;
        }
    }

    @Override
    public View newView(ViewGroup group, boolean isSender) {

        View view;
        if (isSender) {
            view = LayoutInflater.from(context).inflate(R.layout.abc_item_send_call_end, group, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.abc_item_receive_call_end, group, false);
        }
        // Each call replaces all cached views and the side flag, so later applyStyle and bindView
        // calls act on the row inflated last.
        mIsSender = isSender;
        mMsgTv = view.findViewById(R.id.abc_tv_msgitem_message);
        mAvatarIv = view.findViewById(R.id.abc_iv_msgitem_avatar);
        mResendIb = view.findViewById(R.id.abc_ib_msgitem_resend);
        mSendingPb = view.findViewById(R.id.abc_pb_msgitem_sending);
        llContent = view.findViewById(R.id.ll_content);
        return view;
    }


    // 只取一天之内的部分，格式为 时:分:秒
    public static String secondToTime(final long second) {

        // Whole days are dropped first, so 90000 s becomes 3600 s and prints 01:00:00; 3725 s
        // gives 1 h with 125 s left, then 2 min 5 s, which prints 01:02:05.
        long secondsOfDay = second % 86400;
        long hours = secondsOfDay / 3600;
        long secondsOfHour = secondsOfDay % 3600;
        long minutes = secondsOfHour / 60;
        long seconds = secondsOfHour % 60;

        // Values up to 9 are zero-padded; hours stay below 24 after the modulo, so for
        // non-negative input every field prints as two digits.
        return (hours <= 9 ? getFormatStr(hours) : String.valueOf(hours)) + ":"
                + (minutes <= 9 ? getFormatStr(minutes) : String.valueOf(minutes)) + ":"
                + (seconds <= 9 ? getFormatStr(seconds) : String.valueOf(seconds));
    }

    private static String getFormatStr(long number) {
        return String.format("%02d", number);
    }


}
