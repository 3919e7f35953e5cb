/*
 * Process-wide singleton that keeps the current user and talks to a bound remote account service.
 * init must run before getInstance. It binds the service, whose connection callback registers an
 * observer and, in the main process, a login callback. Login, logout and update requests go to the
 * remote service. Its callbacks into IObserverImpl then set the in-memory user, persist it in the
 * main process only, and notify the AccountSubscribers. getUserInfo fills an empty in-memory user
 * from storage.
 */
package com.ralvonia.core.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.Utils;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.service.AccountServiceImpl;
import com.ralvonia.core.account.service.IAccountService;
import com.ralvonia.core.account.service.IMainProcess;
import com.ralvonia.core.account.service.IObserver;
import com.ralvonia.core.context.ContextManager;

public class AccountService extends JkObservable<AccountSubscriber> {
    private static AccountService instance;
    /**
     * volatile, so a user set by a callback thread is seen by readers that take no lock.
     */
    private volatile UserInfo userInfo;
    /**
     * Stays null until the service connects. Calls made before that throw inside try blocks and
     * are only logged.
     */
    private IAccountService remoteService;
    private ISaveUserInfo userInfoStorage;

    private synchronized void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Binding with BIND_AUTO_CREATE starts the service if it is not running. The connection
     * callback arrives later, so remoteService is not ready when init returns.
     */
    private AccountService(ISaveUserInfo userInfoStorage) {
        LogUtils.d("init AccountService");
        if (instance != null)
            throw new IllegalStateException("AccountService can not be init more than once!");
        this.userInfoStorage = userInfoStorage;

        ContextManager.getContext().bindService(new Intent(ContextManager.getContext(), AccountServiceImpl.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                LogUtils.d("AccountService connected.");
                remoteService = IAccountService.Stub.asInterface(service);
                try {
                    remoteService.addObserver(new IObserverImpl());
                } catch (RemoteException e) {
                    LogUtils.e("create IObserver fail!", e, true);
                }
                // Only the main process registers a callback that lets the service ask it to start
                // the login screen.
                if (Utils.isMainProcess(ContextManager.getContext())) {
                    try {
                        AccountService.this.remoteService.registerMainProcess(new MainProcessCallBack());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.d("AccountService disconnected.");
            }
        }, Context.BIND_AUTO_CREATE);

    }

    /**
     * 初始化
     */
    public static AccountService init(ISaveUserInfo userInfoStorage) {
        // Double-checked creation. An argument passed on any call after the first is ignored.
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null) {
                    instance = new AccountService(userInfoStorage);
                }
            }
        }
        return instance;
    }

    /**
     * 获取 AccountService 实例，须先调用 init()
     */
    public static AccountService getInstance() {
        // The lock adds no creation step here; it only rechecks before throwing when init has not
        // run.
        if (instance == null) {
            synchronized (AccountService.class) {
                if (instance == null)
                    throw new IllegalStateException("Method init() must invoke before Method getInstance()!");
            }
        }
        return instance;
    }

    /**
     * 获取 用户信息
     */
    public UserInfo getUserInfo() {
        // If storage also returns null, storage is read again on every call until a user is set.
        if(userInfo == null){
            //内存中没有时从本地存储读取
            setUserInfo(userInfoStorage.readFromStaticStorage());
        }
        return userInfo;
    }

    @Deprecated
    public UserInfo getUserInfoImmediately() {
        return this.getUserInfo();
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Logged in means only that a UserInfo exists in memory or in storage.
        UserInfo userInfo = getUserInfo();
        return userInfo != null;
    }

    /**
     * 启动登录
     */
    public void startLogin() {
        // Only the main process opens the login route directly. Other processes hand the request
        // to the remote service.
        if (Utils.isMainProcess(ContextManager.getContext()))
            ARouter.getInstance().build("/user/login").navigation();
        else {
            try {
                this.remoteService.startLogin();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * 通知登录
     */
    public void login(UserInfo userInfo) {
        // The in-memory user is not changed here. It changes only through the IObserverImpl
        // callbacks or the storage read in getUserInfo.
        try {
            this.remoteService.login(userInfo);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 通知登出
     */
    public void logout() {
        try {
            // Passes the userInfo field as it stands in memory, without the storage fallback of
            // getUserInfo.
            this.remoteService.logout(userInfo);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void updateUserInfo(UserInfo userInfo) {
        try {
            this.remoteService.updateUserInfo(userInfo);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 检测是否已经登录，若未登录，自动启动登录
     */
    public boolean detectLoginAutoStart() {
        // Returns the login state from before any login screen was started.
        boolean isLogin = isLogin();
        if (!isLogin) {
            startLogin();
        }
        return isLogin;
    }


    /**
     * Registered only from the main process, so a startLogin arriving here always takes the
     * main-process branch.
     */
    private class MainProcessCallBack extends IMainProcess.Stub {
        @Override
        public void startLogin() throws RemoteException {
            AccountService.this.startLogin();
        }
    }

    /**
     * Receives the account changes that the remote service sends to this process.
     */
    private class IObserverImpl extends IObserver.Stub {

        @Override
        public void update(UserInfo userInfo) throws RemoteException {
            // Only the main process persists the user, so storage is written once no matter how
            // many processes get the callback.
            if (Utils.isMainProcess(ContextManager.getContext()))
                userInfoStorage.writeToStaticStorage(userInfo);
            setUserInfo(userInfo);
            setChanged();
            // The subscribers are copied while holding the lock on this stub and called outside
            // it, so a subscriber's callback does not run under the lock.
            AccountSubscriber[] copies;
            //copy列表操作，以减少同步区域。
            synchronized (this) {
                if (!hasChanged()) {
                    return;
                }
                copies = observers.toArray(new AccountSubscriber[observers.size()]);
                clearChanged();
            }
            // Subscribers are notified from the last element of the copied array to the first.
            for (int i = copies.length - 1; i >= 0; i--) {
                copies[i].update(AccountService.this, userInfo);
            }
        }

        @Override
        public void login(UserInfo userInfo) throws RemoteException {
            if (Utils.isMainProcess(ContextManager.getContext()))
                userInfoStorage.writeToStaticStorage(userInfo);
            setChanged();
            AccountSubscriber[] copies;
            //copy列表操作，以减少同步区域。
            synchronized (this) {
                // Unlike update, login sets the in-memory user while holding the lock.
                setUserInfo(userInfo);
                if (!hasChanged()) {
                    return;
                }
                copies = observers.toArray(new AccountSubscriber[observers.size()]);
                clearChanged();
            }
            for (int i = copies.length - 1; i >= 0; i--) {
                copies[i].login(userInfo);
            }
        }

        @Override
        public void logout(UserInfo userInfo) throws RemoteException {
            // The in-memory user is cleared both before and inside the lock. Subscribers still
            // receive the UserInfo that the service passed in.
            if (Utils.isMainProcess(ContextManager.getContext()))
                userInfoStorage.removeFromStaticStorage();
            setUserInfo(null);
            setChanged();
            AccountSubscriber[] copies;
            //copy列表操作，以减少同步区域。
            synchronized (this) {
                setUserInfo(null);
                if (!hasChanged()) {
                    //都没变化，直接返回
                    return;
                }
                copies = observers.toArray(new AccountSubscriber[observers.size()]);
                clearChanged();
            }
            for (int i = copies.length - 1; i >= 0; i--) {
                copies[i].logout(userInfo);
            }
        }
    }
}
