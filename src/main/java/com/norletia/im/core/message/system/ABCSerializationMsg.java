/*
 * Contract for turning one content type into a raw string and back; unConvertMessage also receives
 * the target class.
 */
package com.norletia.im.core.message.system;

import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 消息内容与 raw 字符串之间的转换
 */
public abstract class ABCSerializationMsg<T extends ABCMessageContent> {

    public abstract String convertMessage(T obj);

    public abstract T unConvertMessage(String raw, Class<T> declareClass);
}
