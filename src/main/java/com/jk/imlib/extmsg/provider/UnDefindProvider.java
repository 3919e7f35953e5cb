/*
 * Fallback row for message content that has no dedicated provider, and the only provider here
 * without the ABCProvider annotation. It shows one line of text in the same layout and view id as
 * the system notice. bindView takes that text from a "defaultText" field in the message's raw JSON
 * and falls back to a string resource. The text view is assigned in newView, which must therefore
 * run before applyStyle or bindView.
 */
package com.jk.imlib.extmsg.provider;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class UnDefindProvider extends IMessageProvider<ABCMessageContent> {


    private TextView messageText;

    private Paint paint;

    /**
     * Line height in pixels: descent minus top, rounded up, plus 2; a 16.2 span gives 19.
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
        // Caps the width at window width times the bubble fraction and applies the style's line
        // spacing.
        messageText.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageText.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());

    }

    @Override
    public void bindView(final int position, final ABCMessageContent data, final FENLELIOMessage message) {

        // The content object is not read; the text comes from the raw message only.
        String defaultText = getDefaultText(message);
        messageText.setText(defaultText);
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
                return true;
            }
        });

    }

    /**
     * The resource string is the result unless the raw JSON has a non-empty "defaultText".
     * optString returns an empty string for a missing key, so {"defaultText":"Hi"} gives "Hi",
     * while {} or {"defaultText":""} keep the resource text. Raw text that is not a JSON object
     * throws JSONException, which is printed and also leaves the resource text.
     */
    private String getDefaultText(FENLELIOMessage message) {
        String defaultText = context.getString(R.string.defaultText);
        try {
            String raw = message.getMessage().getRaw();

            JSONObject jsonObject = new JSONObject(raw);
            String defaultTextWithData = jsonObject.optString("defaultText");
            if (TextUtils.isEmpty(defaultTextWithData) == false) {
                defaultText = defaultTextWithData;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return defaultText;
    }

    @Override
    public View newView(ViewGroup viewGroup, boolean isSend) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_system_text, viewGroup, false);
        messageText = inflate.findViewById(com.norletia.imkit.R.id.abc_tv_msgitem_message);
        return inflate;
    }
}
