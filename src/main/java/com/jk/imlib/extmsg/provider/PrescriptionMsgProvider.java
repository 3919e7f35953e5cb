/*
 * Renders a prescription chat message as a list row: the prescription's name and diagnosis, the
 * sender's avatar and, for sent rows, the send status. newView inflates the send or receive
 * layout, keeps its child views in fields and records which side it built. applyStyle and bindView
 * then work on those stored views, so newView must run first or they dereference null fields.
 * bindView fills the texts, chooses the avatar image, updates the progress and resend views from
 * the message status, and attaches click handlers that pass the message to the inherited listeners
 * when they are set.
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
import com.jk.imlib.extmsg.model.PrescriptionMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@ABCProvider(messageContent = PrescriptionMessage.class)
public class PrescriptionMsgProvider extends IMessageProvider<PrescriptionMessage> {
    private LinearLayout contentLayout;
    private TextView nameText;
    private TextView diagnoseText;
    private ImageView msgImage;

    private CircleImageView avatar;
    private ImageButton resendButton;
    private ProgressBar sendingProgress;
    /**
     * Side chosen by the last newView call; bindView touches the progress and resend views only
     * when it is true.
     */
    private boolean isSend;

    private Paint paint;
    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

    /**
     * Returns a one-line height in pixels for the view's text size: descent minus top, rounded up,
     * plus 2. For example, a span of 14.3 becomes 15, giving 17. The Paint is created on first use
     * and then reused.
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
        // Edits the avatar's existing layout params in place and sets them back so the size from
        // the style takes effect on the next layout pass.
        ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
        layoutParams.width  = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        avatar.setLayoutParams(layoutParams);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    @Override
    public void bindView(final int position, final PrescriptionMessage data, final FENLELIOMessage message) {

        // Each resource string is used as a format pattern; the name here and the diagnosis on the
        // next line are inserted into it.
        nameText.setText(String.format( context.getString(R.string.prescription_name), data.name));
        diagnoseText.setText(String.format( context.getString(R.string.prescription_diagnose), data.diagnose));
        // Only a non-null, non-empty URL counts. getUserInfo() is dereferenced with no check, so
        // the content must carry user info.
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
            // Only the three send states below change the views; any other status leaves the
            // progress and resend views as an earlier bind left them.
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
                    // The listener is attached on each failed bind so a click reports this call's
                    // message, not one captured by an earlier bind.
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


        // Handlers are set again on every bind so each one captures the message passed to this
        // call; a null listener makes the tap do nothing.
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
                // Returning true consumes the long press, so the plain click handler does not also
                // fire when the finger lifts.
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
            // Passing the parent lets the root take layout params from it, while attachToRoot
            // false leaves adding the row to the caller.
            inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_prescription_send, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_prescription_receiver, viewGroup, false);
        }
        this.isSend = isSend;

        contentLayout   =  inflate.findViewById(R.id.tv_msg_ll);
        nameText        =  inflate.findViewById(R.id.abc_tv_msgitem_username);
        diagnoseText    =  inflate.findViewById(R.id.abc_tv_msgitem_userdiagnose);
        msgImage        =  inflate.findViewById(R.id.msgitem_msg_img);
        avatar          =  inflate.findViewById(R.id.abc_iv_msgitem_avatar);
        resendButton    =  inflate.findViewById(R.id.abc_ib_msgitem_resend);
        sendingProgress =  inflate.findViewById(R.id.abc_pb_msgitem_sending);
        return inflate;
    }
}
