/*
 * Binder interface in the form aidl generates for IObserver.aidl:
 * interface IObserver { void update(in UserInfo); void login(in UserInfo); void logout(in UserInfo); }
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * 用户信息变化的跨进程回调，每个进程的 AccountService 注册一个
 */
public interface IObserver extends IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IObserver {
        /**
         * Shared token that every observer proxy writes first and enforceInterface verifies. A
         * mismatch makes the receiving process throw SecurityException.
         */
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IObserver";

        /**
         * The order of these offsets defines the wire codes: update is 0, login 1 and logout 2
         * from FIRST_CALL_TRANSACTION. These codes are unrelated to the TYPE constants in
         * AccountServiceImpl.
         */
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this stub under DESCRIPTOR, so a same-process asInterface returns it
            // without a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IObserver interface, generating a proxy if needed.
         */
        public static IObserver asInterface(IBinder obj) {
            // null in, null out.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IObserver) {
                return (IObserver) iin;
            }
            // Across processes, the service holds one such Proxy for each registered observer.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag restores null; otherwise the UserInfo is read field by field
                    // through UserInfo.CREATOR.
                    UserInfo _arg0 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    // The observer's own update runs here, on a binder thread of the observing
                    // process.
                    this.update(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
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
            }
            // Unrecognized codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sends each callback as a blocking transaction to the observing process, so the broadcast
         * in AccountServiceImpl waits on each observer in turn.
         */
        private static class Proxy implements IObserver {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void update(UserInfo userInfo) throws RemoteException {
                call(Stub.TRANSACTION_update, userInfo);
            }

            @Override
            public void login(UserInfo userInfo) throws RemoteException {
                call(Stub.TRANSACTION_login, userInfo);
            }

            @Override
            public void logout(UserInfo userInfo) throws RemoteException {
                call(Stub.TRANSACTION_logout, userInfo);
            }

            /**
             * Common body for all three callbacks, which differ only in transaction code. The 1 or
             * 0 flag ahead of the fields tells onTransact whether a UserInfo follows.
             */
            private void call(int code, UserInfo userInfo) throws RemoteException {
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
                    // Flags 0 means two-way: this returns only after the remote observer method
                    // finishes.
                    mRemote.transact(code, _data, _reply, 0);
                    // An exception reported by the observer is rethrown here; AccountServiceImpl
                    // catches and logs it when it is a RemoteException.
                    _reply.readException();
                } finally {
                    // Recycled in finally, so the pooled parcels go back even when the call fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void update(UserInfo userInfo) throws RemoteException;

    void login(UserInfo userInfo) throws RemoteException;

    void logout(UserInfo userInfo) throws RemoteException;
}
