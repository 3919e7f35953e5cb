/*
 * Keeps the current user in a bound Service and passes each login, logout or update to every
 * observer registered from any process. A single main process callback receives forwarded
 * startLogin requests. Observers hear only the changes made after they register.
 */
package com.ralvonia.core.account.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 账户服务：保存当前用户，登录、登出、更新时通知各进程注册的 IObserver；
 * startLogin 转给注册的主进程
 */
public class AccountServiceImpl extends Service {

    /**
     * RemoteCallbackList drops observers whose process dies and lets each broadcast walk a stable
     * snapshot.
     */
    private final RemoteCallbackList<IObserver> observers = new RemoteCallbackList<>();
    /**
     * Only the latest registration is kept; a second registerMainProcess replaces the first.
     */
    private IMainProcess mainProcess;
    private UserInfo userInfo;

    private final IAccountService.Stub binder = new IAccountService.Stub() {

        @Override
        public void addObserver(IObserver observer) throws RemoteException {
            observers.register(observer);
        }

        @Override
        public void registerMainProcess(IMainProcess mainProcess) throws RemoteException {
            AccountServiceImpl.this.mainProcess = mainProcess;
        }

        @Override
        public void startLogin() throws RemoteException {
            // With no main process registered, startLogin does nothing.
            if (mainProcess != null)
                mainProcess.startLogin();
        }

        @Override
        public void login(UserInfo userInfo) throws RemoteException {
            AccountServiceImpl.this.userInfo = userInfo;
            notifyObservers(TYPE_LOGIN, userInfo);
        }

        @Override
        public void logout(UserInfo userInfo) throws RemoteException {
            // The stored user is cleared, yet observers receive the user passed in, so they can
            // tell who logged out.
            AccountServiceImpl.this.userInfo = null;
            notifyObservers(TYPE_LOGOUT, userInfo);
        }

        @Override
        public void updateUserInfo(UserInfo userInfo) throws RemoteException {
            AccountServiceImpl.this.userInfo = userInfo;
            notifyObservers(TYPE_UPDATE, userInfo);
        }
    };

    private static final int TYPE_LOGIN = 0;
    private static final int TYPE_LOGOUT = 1;
    private static final int TYPE_UPDATE = 2;

    /**
     * Synchronized because RemoteCallbackList allows only one active broadcast at a time.
     * Concurrent binder threads calling login and logout would otherwise overlap beginBroadcast.
     */
    private synchronized void notifyObservers(int type, UserInfo userInfo) {
        int count = observers.beginBroadcast();
        for (int i = 0; i < count; i++) {
            IObserver observer = observers.getBroadcastItem(i);
            try {
                switch (type) {
                    case TYPE_LOGIN:
                        observer.login(userInfo);
                        break;
                    case TYPE_LOGOUT:
                        observer.logout(userInfo);
                        break;
                    // TYPE_UPDATE and any unknown type land here.
                    default:
                        observer.update(userInfo);
                        break;
                }
            } catch (RemoteException e) {
                LogUtils.e(e);
            }
        }
        observers.finishBroadcast();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every observer and refuses later registrations.
        observers.kill();
        super.onDestroy();
    }
}
