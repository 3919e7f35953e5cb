/*
 * Single-method callback that receives a UserInfo, for code waiting on an authenticated user.
 */
package com.ralvonia.core.listener;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 登录结果回调：已登录或登录成功后调用
 */
public interface KernelLoginListener {

    void loginSuccess(UserInfo userInfo);
}
