/*
 * Single callback the host implements to react when the login session is no longer valid.
 */
package com.ralvonia.medicalinterrogation.api;

/**
 * 由宿主实现：登录会话失效(账号在其它设备登录)时调用
 */
public interface ISessionInvalid {
    void onSessionInvalid();
}
