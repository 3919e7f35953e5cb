package com.jk.imlib.utils;

import android.support.v7.widget.RecyclerView;

import com.norletia.im.core.message.conversation.ABCConversation;

import java.util.Collections;
import java.util.List;

public class JKConversationUtils {
    private JKConversationUtils(){
    }

    /**
     * Replaces the entry with the same id, or appends it, then re-sorts by the conversations'
     * natural order. A new entry is announced as inserted. If an existing entry's position
     * changed, everything from the new position to the end is
     * refreshed: with 10 items and new position 3, that is items 3 to 9.
     */
    public static void changeConversation(List<ABCConversation> conv, ABCConversation newValue, RecyclerView.Adapter adapter) {
        int pos = getConversation(conv, newValue.getId());
        if (pos != -1) {
            conv.set(pos, newValue);
        } else {
            conv.add(newValue);
        }

        Collections.sort(conv);
        int newPos = getConversation(conv, newValue.getId());
        if (pos == -1) {
            adapter.notifyItemInserted(newPos);
        } else if (newPos != pos) {
            adapter.notifyItemRangeChanged(newPos, conv.size() - newPos);
        } else {
            adapter.notifyItemChanged(newPos);
        }
    }

    /**
     * Linear search by id that returns −1 for a null or empty list or when nothing matches. cid
     * must not be null.
     */
    public static int getConversation(List<ABCConversation> conv, String cid) {
        if (conv != null && !conv.isEmpty()) {
            for (int i = 0; i < conv.size(); ++i) {
                ABCConversation conversation = conv.get(i);
                if (cid.equals(conversation.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }


}
