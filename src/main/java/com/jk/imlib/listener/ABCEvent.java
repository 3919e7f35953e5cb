/*
 * Groups the event types posted on the bus; the two sync markers carry no data, while the others
 * each hold one final value fixed at construction.
 */
package com.jk.imlib.listener;

import com.norletia.im.core.message.conversation.ABCConversation;

/**
 * IM 事件，经 EventBus 发出
 */
public class ABCEvent {

    /**
     * 离线消息同步开始
     */
    public static class SyncIng {
    }

    /**
     * 离线消息同步结束
     */
    public static class SyncEnd {
    }

    /**
     * 未读消息总数
     */
    public static class AllUnRead {
        /**
         * Count as supplied by the poster; nothing here checks that it is non-negative.
         */
        public final int unRead;

        public AllUnRead(int unRead) {
            this.unRead = unRead;
        }
    }

    /**
     * 会话新增或更新
     */
    public static class ConversationEvent {
        public final ABCConversation conversation;

        public ConversationEvent(ABCConversation conversation) {
            this.conversation = conversation;
        }
    }
}
