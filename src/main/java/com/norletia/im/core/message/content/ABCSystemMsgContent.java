package com.norletia.im.core.message.content;

/**
 * 系统会话消息内容的基类，具体类型由 ABCIMClient.setSystemMessage 指定
 */
public abstract class ABCSystemMsgContent extends ABCMessageContent {
}
