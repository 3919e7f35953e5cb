/*
 * Immutable pair of a conversation and the number of its messages that matched a search, both
 * fixed at construction.
 */
package com.norletia.im.mo;

import com.norletia.im.core.message.conversation.ABCConversation;

/**
 * 会话搜索结果：会话与其中匹配的消息数
 */
public class ABCSearchConversationResult {
    private ABCConversation conversation;
    private int matchCount;

    public ABCSearchConversationResult(ABCConversation conversation, int matchCount) {
        this.conversation = conversation;
        this.matchCount = matchCount;
    }

    public ABCConversation getConversation() {
        return conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }
}
