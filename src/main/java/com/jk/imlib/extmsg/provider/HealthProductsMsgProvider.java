/*
 * Renders a product card message showing a title and subtitle inside a clickable layout. newView
 * inflates the sent or received layout and caches its views, applyStyle sizes the avatar from the
 * list style, and bindView fills in the texts. For sent messages, bindView also switches the
 * progress bar and resend button according to the send status. It forwards clicks on the card,
 * long presses and avatar taps to the inherited listeners, which may be null and are then skipped.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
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
import com.jk.imlib.extmsg.model.HealthProductsMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@ABCProvider(messageContent = HealthProductsMessage.class)
public class HealthProductsMsgProvider extends IMessageProvider<HealthProductsMessage> {
    private boolean isSendMessage;
    /**
     * Created lazily by measureTextHeight and reused on later calls, with only its text size
     * changed.
     */
    private Paint textPaint;

    // 整个消息体布局
    private LinearLayout contentLayout;
    // 头像
    private CircleImageView avatarView;
    // 消息大图
    private ImageView messageImage;
    // 标题
    private TextView titleView;
    //子标题
    private TextView subtitleView;
    private ImageButton resendButton;
    private ProgressBar sendingProgress;

    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();


    /**
     * 测量给定TextView的文字高度（通过它使用的文字大小）。
     */
    private int measureTextHeight(TextView sourceTextView) {
        if (textPaint == null) {
            textPaint = new Paint();
        }
        textPaint.setTextSize(sourceTextView.getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height runs from the font's top to its descent, rounded up, plus 2 px of padding;
        // for example, a span of 18.3 px gives 19 + 2 = 21.
        int textHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        return textHeight;
    }


    @Override
    public void applyStyle(ABCMessageListStyle style) {
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }

    /**
     * Returns the avatar found by the most recent newView call on this instance.
     */
    public ImageView getAvatar() {
        return avatarView;
    }

    @Override
    public void bindView(final int position, HealthProductsMessage content, final FENLELIOMessage message) {
        titleView.setText(content.title);
        subtitleView.setText(content.subTitle);

        // Received cards skip status handling entirely.
        if (isSendMessage) {
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    ALog.i("TextMsgProvider", "sending message");
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    ALog.i("TextMsgProvider", "send message failed");
                    resendButton.setVisibility(View.VISIBLE);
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
                    break;
                case SEND_SUCCEED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.GONE);
                    ALog.i("TextMsgProvider", "send message succeed");
                    break;
            }
        }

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
                // Returning true consumes the long press so the card's click listener does not
                // also fire.
                return true;
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(message);
                }
            }
        });
    }

    /**
     * Both layouts are searched for the same ids, so both must contain the views that bindView
     * uses.
     */
    @Override
    public View newView(ViewGroup parent, boolean isSender) {
        View view;
        if (isSender) {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_healthproducts_send, parent, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_msg_healthproducts_receiver, parent, false);
        }


        isSendMessage = isSender;
        contentLayout = view.findViewById(R.id.tv_msg_ll);
        messageImage = view.findViewById(R.id.msgitem_msg_img);

        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        avatarView = view.findViewById(R.id.abc_iv_msgitem_avatar);
        resendButton = view.findViewById(R.id.abc_ib_msgitem_resend);
        sendingProgress = view.findViewById(R.id.abc_pb_msgitem_sending);
        return view;
    }
}
