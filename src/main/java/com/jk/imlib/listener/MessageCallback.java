package com.jk.imlib.listener;

import com.norletia.im.core.listener.ABCISendMessageCallback;

/**
 * 聊天页作为发送回调
 */
public interface MessageCallback extends ABCISendMessageCallback {
}
