/*
 * Local edits arrive one message at a time, while deletions arrive batched as an array of ids.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.system.ABCMessage;

/**
 * 本地消息被修改或删除的通知
 */
public interface ABCOnMessageNotifyListener {
    void onMessageUpdate(ABCMessage message);

    /**
     * @param ids 被删除消息的 messageId
     */
    void onMessageDel(Long[] ids);
}
