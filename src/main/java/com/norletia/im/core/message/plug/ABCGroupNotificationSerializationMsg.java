/*
 * Passes group notification text straight through in both directions. unConvertMessage wraps the
 * raw string and ignores declareClass.
 */
package com.norletia.im.core.message.plug;

import com.norletia.im.core.message.system.ABCSerializationMsg;

/**
 * 群通知的 raw 是服务器下发的原文，不经过 json
 */
public class ABCGroupNotificationSerializationMsg extends ABCSerializationMsg<ABCGroupNotification> {
    @Override
    public String convertMessage(ABCGroupNotification obj) {
        return obj.notification;
    }

    @Override
    public ABCGroupNotification unConvertMessage(String raw, Class<ABCGroupNotification> declareClass) {
        ABCGroupNotification notification = new ABCGroupNotification();
        // No parsing happens, so a null or empty raw string becomes the notification text
        // unchanged.
        notification.notification = raw;
        return notification;
    }
}
