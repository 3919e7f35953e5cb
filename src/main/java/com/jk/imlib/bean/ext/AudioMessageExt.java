/*
 * Extension payload for voice messages, holding a single played flag that defaults to 0.
 */
package com.jk.imlib.bean.ext;

/**
 * 语音消息扩展：isRead 为 1 表示已播放过
 */
public class AudioMessageExt {
    private int isRead;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
