// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush), which is not served: called members only.
package com.xiaomi.mipush.sdk;

/**
 * A message delivered by MiPush.
 */
public class MiPushMessage {

    private String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content='" + content + "'}";
    }
}
