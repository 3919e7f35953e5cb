/*
 * Wraps the library message list adapter so that only messages accepted by IMUtil.msgFilter are
 * added. Batches appended at the end are filtered element by element before the parent adapter
 * sees them, and a single message added at the start is dropped unless accepted.
 */
package com.jk.imlib.ui.adapter;

import com.norletia.imkit.commons.ABCImageLoader;
import com.norletia.imkit.commons.ABCUserDataLoader;
import com.norletia.imkit.messages.ABCMsgListAdapter;
import com.norletia.imkit.model.FENLELIOMessage;
import com.jk.imlib.utils.IMUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter<MESSAGE extends FENLELIOMessage>
        extends ABCMsgListAdapter {

    public MessageListAdapter(String senderId, ABCImageLoader imageLoader
            , ABCUserDataLoader userDataLoader) {
        super(senderId, imageLoader,userDataLoader);
    }

    /**
     * Keeps accepted messages in their original order; an element that is not an FENLELIOMessage
     * makes the cast throw.
     */
    @Override
    public void addToEnd(List messages) {
        List<FENLELIOMessage> filterList = new ArrayList<>();
        FENLELIOMessage msg;
        for (Object msgO : messages) {
            msg = (FENLELIOMessage)msgO;
            // An empty input list still reaches the parent, as an empty list.
            if (IMUtil.msgFilter(msg)) {
                filterList.add(msg);
            }
        }
        super.addToEnd(filterList);
    }

    @Override
    public void addToStart(FENLELIOMessage message, boolean scroll) {
        if (IMUtil.msgFilter(message))
            super.addToStart((MESSAGE) message, scroll);
    }

    @Override
    public List<FENLELIOMessage> getMessageList() {
        return super.getMessageList();
    }
}
