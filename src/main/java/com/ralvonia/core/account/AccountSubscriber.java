/*
 * Callbacks that AccountService runs on each registered subscriber when the remote account service
 * reports a login, a logout or a user update.
 */
package com.ralvonia.core.account;

import android.support.annotation.Nullable;

import cn.ralvonia.api.utils.observer.JkObservable;
import cn.ralvonia.api.utils.observer.JkObserver;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 用户信息变化被观察响应的接口
 *
 */
public interface AccountSubscriber extends JkObserver<UserInfo> {

    /**
     * 登录
     */
    void login(UserInfo userInfo);

    /**
     * 登出
     */
    void logout(@Nullable UserInfo userInfo);

    @Deprecated
    void update(JkObservable o, UserInfo data);
}
