/*
 * Callback for connection state changes, with a separate path for a failed login.
 */
package com.norletia.im.core.listener;

import com.norletia.im.mo.ABCConnectState;

/**
 * 连接状态监听
 */
public interface ABCConnectionStatusListener {
    void onConnectStatusChange(ABCConnectState state);

    /**
     * 登录失败，code 为服务器返回的验证状态
     */
    void onFail(int code);
}
