/*
 * Five connection states, with being kicked offline kept separate from a failed connect attempt.
 */
package com.norletia.im.mo;

/**
 * 与 IM 服务器的连接状态
 */
public enum ABCConnectState {
    STATE_UNCONNECTED,
    STATE_CONNECTING,
    STATE_CONNECTED,
    STATE_CONNECT_FAIL,
    STATE_KICKED_OFFLINE
}
