/*
 * Shows a time label row in the chat list. newView inflates the row and keeps its text view, and
 * bindView must follow it to write the timestamp of the wrapped message, formatted by
 * ChatTimeUtils. The content object passed to bindView is not read.
 */
package com.jk.imlib.extmsg.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletia.im.R;
import com.norletia.imkit.commons.ABCProvider;
import com.norletia.imkit.messages.ABCMessageListStyle;
import com.norletia.imkit.model.FENLELIOMessage;
import com.norletia.imkit.plug.provider.IMessageProvider;
import com.jk.imlib.extmsg.model.ShowTimeMessage;
import com.jk.imlib.utils.ChatTimeUtils;

@ABCProvider(messageContent = ShowTimeMessage.class)
public class ShowTimeMsgProvider extends IMessageProvider<ShowTimeMessage> {
    private TextView timeText;

    /**
     * Left empty, so style settings do not change this row.
     */
    @Override
    public void applyStyle(ABCMessageListStyle style) {
    }

    @Override
    public void bindView(int position, ShowTimeMessage data, FENLELIOMessage message) {
        String timeFormat = ChatTimeUtils.getTimeFormat(message.getMessage().getTimestamp());
        timeText.setText(timeFormat);
    }

    @Override
    public View newView(ViewGroup viewGroup, boolean isSend) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_msg_showtime, viewGroup, false);
        timeText     = inflate.findViewById(R.id.tv_msgitem_time);
        return inflate;
    }
}
