/*
 * Binder interface in the form aidl generates for IAccountService.aidl:
 * interface IAccountService {
 *     void addObserver(IObserver observer); void registerMainProcess(IMainProcess mainProcess);
 *     void startLogin(); void login(in UserInfo); void logout(in UserInfo); void updateUserInfo(in UserInfo);
 * }
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 账户服务接口，由 AccountServiceImpl 实现，各进程的 AccountService 绑定后调用
 */
public interface IAccountService extends IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IAccountService {
        /**
         * Every proxy call writes this as its interface token, and enforceInterface checks it on
         * the receiving side. Both processes must use the same string, or the receiver throws
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IAccountService";

        /**
         * Transaction codes are positional offsets from FIRST_CALL_TRANSACTION. Caller and
         * receiver must agree on them, so inserting a method shifts every later code.
         */
        static final int TRANSACTION_addObserver = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerMainProcess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startLogin = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updateUserInfo = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registering itself under DESCRIPTOR lets queryLocalInterface find this object when
            // the caller lives in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAccountService interface, generating a proxy if needed.
         */
        public static IAccountService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the stub itself comes back, and calls run directly without
            // parceling. Across processes a Proxy wraps the remote binder.
            if (iin instanceof IAccountService) {
                return (IAccountService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addObserver:
                    data.enforceInterface(DESCRIPTOR);
                    // The observer arrives as a binder and is turned back into an IObserver. This
                    // is a proxy when the registering process is a different one.
                    this.addObserver(IObserver.Stub.asInterface(data.readStrongBinder()));
                    // writeNoException marks success, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerMainProcess:
                    data.enforceInterface(DESCRIPTOR);
                    this.registerMainProcess(IMainProcess.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startLogin:
                    data.enforceInterface(DESCRIPTOR);
                    this.startLogin();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 means the caller sent null; otherwise the UserInfo fields
                    // follow in parcel order.
                    UserInfo _arg0 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    this.login(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo _arg0 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    this.logout(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUserInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo _arg0 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    this.updateUserInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation that turns each method into a synchronous transaction on the
         * remote binder.
         */
        private static class Proxy implements IAccountService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared by IAccountService; returns the same token that the calls write.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void addObserver(IObserver observer) throws RemoteException {
                callBinder(Stub.TRANSACTION_addObserver, observer != null ? observer.asBinder() : null);
            }

            @Override
            public void registerMainProcess(IMainProcess mainProcess) throws RemoteException {
                callBinder(Stub.TRANSACTION_registerMainProcess, mainProcess != null ? mainProcess.asBinder() : null);
            }

            @Override
            public void startLogin() throws RemoteException {
                // startLogin sends only the token, so it builds its own parcels instead of using
                // callBinder or callUserInfo.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call. The caller waits until the
                    // service's startLogin returns, and that in turn waits on the main process's
                    // startLogin.
                    mRemote.transact(Stub.TRANSACTION_startLogin, _data, _reply, 0);
                    // readException rethrows, on this side, any exception the service reported in
                    // the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool and are recycled in finally, so they are returned
                    // even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void login(UserInfo userInfo) throws RemoteException {
                callUserInfo(Stub.TRANSACTION_login, userInfo);
            }

            @Override
            public void logout(UserInfo userInfo) throws RemoteException {
                callUserInfo(Stub.TRANSACTION_logout, userInfo);
            }

            @Override
            public void updateUserInfo(UserInfo userInfo) throws RemoteException {
                callUserInfo(Stub.TRANSACTION_updateUserInfo, userInfo);
            }

            /**
             * Shared by the two calls whose only argument is a binder. A null binder is written as
             * is and reaches the service as null.
             */
            private void callBinder(int code, IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the 1 or 0 presence flag that onTransact reads before the UserInfo fields, so
             * null travels without a parcel body.
             */
            private void callUserInfo(int code, UserInfo userInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (userInfo != null) {
                        _data.writeInt(1);
                        userInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void addObserver(IObserver observer) throws RemoteException;

    void registerMainProcess(IMainProcess mainProcess) throws RemoteException;

    void startLogin() throws RemoteException;

    void login(UserInfo userInfo) throws RemoteException;

    void logout(UserInfo userInfo) throws RemoteException;

    void updateUserInfo(UserInfo userInfo) throws RemoteException;
}
