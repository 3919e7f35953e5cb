/*
 * Renders a plain text chat message with the sender's avatar and, on sent rows, the send status.
 * newView picks the send or receive layout, stores its views in fields and remembers the side;
 * applyStyle and bindView rely on those fields, so newView must come first. bindView sets the text
 * and resolves the sender's user info, optionally through the inherited user data loader. It then
 * picks the avatar image, shows progress or a resend button by message status and wires click,
 * long-click and avatar-click handlers to the inherited listeners. getMsgTextView and getAvatar
 * expose the stored views.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.message.plug.ABCTextMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;

import de.hdodenhof.circleimageview.CircleImageView;

@ABCProvider(messageContent = ABCTextMessage.class)
public class TextMsgProvider extends IMessageProvider<ABCTextMessage> {


    private TextView messageText;
    private CircleImageView avatar;
    private ImageButton resendButton;
    private ProgressBar sendingProgress;
    /**
     * Set in newView; when false, bindView leaves the status views alone.
     */
    private boolean isSend;

    private Paint paint;
    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

    /**
     * Line height for the view's text size: descent minus top, rounded up, plus 2; a 14.3 span
     * yields 17.
     */
    private int measureTextHeight(TextView textView) {
        if (paint == null) {
            paint = new Paint();
        }

        // 把原生文本控件中字体的宽高属性设置到画笔上进行测量
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float h = metrics.descent - metrics.top;
        h = (float) Math.ceil(h);
        return (int) h + 2;
    }

    @Override
    public void applyStyle(ABCMessageListStyle style) {
        // Width cap is window width times the bubble fraction, cast down to an int; 720 * 0.65
        // gives 468.
        messageText.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageText.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());

        // The avatar's current params are reused and reassigned so the new width and height from
        // the style are applied.
        ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
        layoutParams.width  = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        avatar.setLayoutParams(layoutParams);

    }


    public TextView getMsgTextView() {
        return messageText;
    }

    public ImageView getAvatar() {
        return avatar;
    }

    @Override
    public void bindView(final int position, final ABCTextMessage data, final FENLELIOMessage message) {

        // The text is read from the wrapped message rather than from the content object.
        messageText.setText(  message.getText());

        ABCUserInfo abcUserInfo = message.getFromUser();

        if (userDataLoader != null) {
            // With no sender info the loader is asked by the raw sender id instead of the uid; the
            // loader's result replaces abcUserInfo, which may then be null.
            String originId = abcUserInfo != null ? abcUserInfo.getUid() : message.getMessage().getSender();
            abcUserInfo     = userDataLoader.getUserInfoData(originId, abcUserInfo);
        }
        // Null info, a null URL and an empty URL all count as no image.
        boolean showImage = abcUserInfo != null && abcUserInfo.getAvatarUrl() != null && !abcUserInfo.getAvatarUrl().isEmpty();

        // With no image loader the avatar is hidden. With a loader but no URL, the default avatar
        // is shown.
        if (showImage && imageLoader != null) {
            imageLoader.loadAvatarImage(avatar, abcUserInfo);
        } else if (imageLoader == null) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setImageResource(R.drawable.abc_headicon_default);
        }

        if (isSend) {
            // Statuses other than these three leave the progress and resend views unchanged.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    ALog.i("TextMsgProvider", "sending message");
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    ALog.i("TextMsgProvider", "send message succeed");
                    break;

                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    ALog.i("TextMsgProvider", "send message failed");
                    resendButton.setVisibility(View.VISIBLE);
                    // Reattached on each failed bind so a resend click refers to this row's
                    // current message.
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgStatusViewClickListener != null) {
                                msgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;

            }

        }

        // Reset every bind so the handlers capture the message of this call; a null listener turns
        // the tap into a no-op.
        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message);
                }
            }
        });
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message);
                }
                // Consumes the long press so the click handler does not also run.
                return true;
            }
        });

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });


    }

    @Override
    public View newView(final ViewGroup viewGroup, final boolean isSend) {
        View inflate;
        if (isSend) {
            // The parent supplies layout params for the root, while attachToRoot false keeps it
            // from being added here.
            inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_text_send, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_text_receiver, viewGroup, false);
        }
        this.isSend = isSend;

        messageText = inflate.findViewById(R.id.abc_tv_msgitem_message);
        avatar = inflate.findViewById(R.id.abc_iv_msgitem_avatar);
        resendButton = inflate.findViewById(R.id.abc_ib_msgitem_resend);
        sendingProgress = inflate.findViewById(R.id.abc_pb_msgitem_sending);
        return inflate;
    }
}
