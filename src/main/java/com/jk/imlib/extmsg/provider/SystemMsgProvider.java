/*
 * Renders a system notice as a single text row. newView inflates the layout and keeps the text
 * view, which applyStyle and bindView later use, so it must be called first. applyStyle limits the
 * text width and line spacing from the style, and bindView sets the content and forwards taps and
 * long presses to the inherited listeners.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;
import com.jk.imlib.extmsg.model.SystemMessage;

@ABCProvider(messageContent = SystemMessage.class)
public class SystemMsgProvider extends IMessageProvider<SystemMessage> {


    private TextView messageText;
    private Paint paint;

    /**
     * Height in pixels of one text line: descent minus top, rounded up, plus 2; e.g. 20.1 becomes
     * 21 and then 23.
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
        // Max width is the window width times the bubble fraction, truncated; e.g. 1080 * 0.7
        // gives 756 pixels.
        messageText.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageText.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
    }

    @Override
    public void bindView(final int position, final SystemMessage data, final FENLELIOMessage message) {

        messageText.setText(data.getContent());

        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(message);
                }
            }
        });
        // Returning true marks the long press as handled, so no click follows on release.
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });


    }

    @Override
    public View newView(ViewGroup viewGroup, boolean isSend) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_system_text, viewGroup, false);
        // The id comes from the imkit R class, not from this module's R.
        messageText = inflate.findViewById(com.norletia.imkit.R.id.abc_tv_msgitem_message);
        return inflate;
    }
}
