/*
 * Renders a user info chat message: the message text, a line built from sex and age, the sender's
 * avatar and, for sent rows, the send status. newView inflates the send or receive layout, stores
 * the child views and records the side. applyStyle and bindView dereference those fields, so
 * newView must be called before them. bindView fills the texts, picks the avatar image, updates
 * progress and resend views by message status and attaches handlers that forward the message to
 * the inherited click, long-click, status and avatar listeners. getMsgTextView and getAvatar
 * return the stored views.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.util.ALog;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;
import com.jk.imlib.extmsg.model.UserInfoMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@ABCProvider(messageContent = UserInfoMessage.class)
public class UserInfoMsgProvider extends IMessageProvider<UserInfoMessage> {
    private LinearLayout contentLayout;
    private TextView messageText;
    private TextView userInfoText;
    private TextView archivesText;

    private CircleImageView avatar;
    private ImageButton resendButton;
    private ProgressBar sendingProgress;
    /**
     * Records whether the send layout was built; bindView updates status views only when it is
     * true.
     */
    private boolean isSend;

    private Paint paint;

    /**
     * One-line height: descent minus top, rounded up, plus 2; 18.4 becomes 19, giving 21.
     */
    private int measureTextHeight(TextView textView) {
        if (paint == null) {
            paint = new Paint();
        }

        // 把原生文本控件中字体的宽高属性设置到画笔上进行测量
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float h =  metrics.descent - metrics.top;
        h = (float) Math.ceil(h);
        return (int) h + 2;
    }

    @Override
    public void applyStyle(ABCMessageListStyle style) {
        // Width limit is window width times the bubble fraction, truncated; 1080 * 0.6 gives 648.
        messageText.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageText.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());

        // Reuses the avatar's params and sets them back so the style's size is applied.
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
    public void bindView(final int position, final UserInfoMessage data, final FENLELIOMessage message) {

        messageText.setText(data.content);
        // Only the exact string "1" gives "男"; any other value, including null, gives "女". Calling
        // equals on the literal avoids a null dereference. The pattern from the resource receives
        // the sex label and then the age.
        userInfoText.setText(String.format( context.getString(R.string.user_info), "1".equals(data.sex)?"男" :"女", data.age));
        // getUserInfo() is used with no null check, so the content must carry user info; a null or
        // empty URL means no image.
        boolean showImage = data.getUserInfo().getAvatarUrl() != null && !data.getUserInfo().getAvatarUrl().isEmpty();

        // With no image loader the avatar is hidden. With a loader but no URL, the default avatar
        // is shown.
        if (showImage && imageLoader != null) {
            imageLoader.loadAvatarImage(avatar, data.getUserInfo());
        } else if (imageLoader == null) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setImageResource(R.drawable.abc_headicon_default);
        }

        if (isSend) {
            // Only these three statuses change the views; others keep the state from the previous
            // bind.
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
                    // Set again on each failed bind so the resend click reports this row's current
                    // message.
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


        // Handlers go on the content layout and are replaced on every bind to capture the current
        // message.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message);
                }
            }
        });
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message);
                }
                // True consumes the long press so no click follows it.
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
            // The parent provides the root's layout params; attachToRoot false leaves attaching
            // the row to the caller.
            inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_userinfo_send, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_userinfo_receiver, viewGroup, false);
        }
        this.isSend = isSend;

        messageText     =  inflate.findViewById(R.id.abc_tv_msgitem_message);
        userInfoText    =  inflate.findViewById(R.id.abc_tv_msgitem_userinfo);
        archivesText    =  inflate.findViewById(R.id.tv_msgitem_archives);
        contentLayout   =  inflate.findViewById(R.id.tv_msg_ll);
        avatar          =  inflate.findViewById(R.id.abc_iv_msgitem_avatar);
        resendButton    =  inflate.findViewById(R.id.abc_ib_msgitem_resend);
        sendingProgress =  inflate.findViewById(R.id.abc_pb_msgitem_sending);
        return inflate;
    }
}
