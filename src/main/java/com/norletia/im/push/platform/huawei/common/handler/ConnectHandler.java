/*
 * Callback that HMSAgent.connect calls synchronously with the availability code.
 */
package com.norletia.im.push.platform.huawei.common.handler;

/**
 * 连接 HMS 的结果，rst 为 ConnectionResult 中的值
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
