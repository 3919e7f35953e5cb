/*
 * Annotation kept at runtime on message content types. It gives each type its action name, a flag
 * that defaults to ISCOUNTED and a serializer that defaults to ABCDefaultMsgSerialization.
 */
package com.norletia.im.annotation;

import com.norletia.im.core.im.ABCDefaultMsgSerialization;
import com.norletia.im.core.message.system.ABCSerializationMsg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息内容类型注解：actionName 为消息名称（objName），serializationMessage 为序列化方式，
 * flag 存入 ABCMessage.flag：ISCOUNTED 的消息计入未读数，ISPERSISTED 的只保存不计数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ABCMessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String actionName();

    int flag() default ISCOUNTED;

    /**
     * Has a default, so only tags that need a different serializer name one.
     */
    Class<? extends ABCSerializationMsg> serializationMessage() default ABCDefaultMsgSerialization.class;
}
