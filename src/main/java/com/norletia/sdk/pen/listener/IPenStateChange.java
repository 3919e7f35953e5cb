/*
 * Pen connection-state callback; its values match IABCPen.getStateConnection.
 */
package com.norletia.sdk.pen.listener;

/**
 * 笔的连接状态：1 已连接，0 未连接
 */
public interface IPenStateChange extends IPenBaseListener {
    void onStateChange(int state);
}
