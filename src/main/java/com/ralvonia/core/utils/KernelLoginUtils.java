/*
 * Runs a login-gated action: if AccountService already reports a login the listener fires at once,
 * otherwise a one-shot subscriber is registered and the login flow is started. The static
 * accountSubscriber is shared by both methods, so a new request or a closed login page drops
 * whatever request was pending before.
 */
package com.ralvonia.core.utils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.AccountSubscriberImpl;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.listener.KernelLoginListener;

/**
 * 需要登录的操作：已登录直接回调；未登录时打开登录页，登录成功后回调
 */
public class KernelLoginUtils {

    /**
     * 等待登录结果的订阅，同一时间只保留一个
     */
    private static AccountSubscriber accountSubscriber;

    public static void startLoginForResult(final KernelLoginListener listener) {
        AccountService accountService = AccountService.getInstance();
        if (accountService.isLogin()) {
            listener.loginSuccess(accountService.getUserInfo());
            return;
        }
        // Dropping the earlier subscriber first means an older listener never fires for this
        // login.
        unSubscribeAccountSubscriber();
        accountSubscriber = new AccountSubscriberImpl() {
            @Override
            public void login(UserInfo userInfo) {
                // Removing itself before calling back keeps later logins from invoking this
                // listener again.
                unSubscribeAccountSubscriber();
                listener.loginSuccess(userInfo);
            }
        };
        accountService.addObserver(accountSubscriber);
        accountService.startLogin();
    }

    /**
     * 取消等待登录结果(登录页关闭时调用)
     */
    public static void unSubscribeAccountSubscriber() {
        if (accountSubscriber != null) {
            AccountService.getInstance().unSubscibe(accountSubscriber);
            accountSubscriber = null;
        }
    }
}
