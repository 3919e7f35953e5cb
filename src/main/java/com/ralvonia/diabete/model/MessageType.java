/*
 * Maps message kinds to numeric msgType codes; toString returns the code as text, e.g.
 * HEALTH_MESSAGE gives "3".
 */
package com.ralvonia.diabete.model;

/**
 * 消息类型，作为 msgType 参数时取其编号（与消息盒子的 msgType 一致）。
 */
public enum MessageType {
    //系统消息
    SYSTEM_MESSAGE(2),
    //健康消息
    HEALTH_MESSAGE(3);

    private int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
