/*
 * Turns vendor pass-through payloads into ABCPushMessage by parsing them with the shared Gson from
 * MessageContentManager. Huawei payloads arrive as a string, while Xiaomi payloads arrive as a
 * MiPushMessage whose content is parsed.
 */
package com.norletia.im.util;

import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.mo.ABCPushMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 厂商推送的透传内容为 ABCPushMessage 的 json
 */
public class ABCPushUtil {

    public static ABCPushMessage decodeHW(String content) {
        return decode(content);
    }

    public static ABCPushMessage decodeXM(MiPushMessage message) {
        return decode(message.getContent());
    }

    private static ABCPushMessage decode(String content) {
        // Any parse failure is logged and returns null, so callers must check the result for null.
        try {
            return MessageContentManager.getInstance().getGson().fromJson(content, ABCPushMessage.class);
        } catch (Exception e) {
            ALog.e("ABCPushUtil", "decode", e.getMessage());
            return null;
        }
    }
}
