/*
 * Binder interface in the form aidl generates for IMainProcess.aidl:
 * interface IMainProcess { void startLogin(); }
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 主进程回调：其他进程经 AccountServiceImpl 请求主进程打开登录页
 */
public interface IMainProcess extends IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IMainProcess {
        /**
         * Must match on both sides: every proxy call writes it, and enforceInterface checks it
         * before startLogin runs.
         */
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IMainProcess";

        /**
         * The only method, at offset 0 from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_startLogin = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Lets queryLocalInterface return this stub when caller and callee share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMainProcess interface, generating a proxy if needed.
         */
        public static IMainProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the stub directly. Others get a Proxy around the binder,
            // which is what AccountServiceImpl ends up holding after registerMainProcess.
            if (iin instanceof IMainProcess) {
                return (IMainProcess) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startLogin:
                    data.enforceInterface(DESCRIPTOR);
                    // Runs on a binder thread of the receiving process, not on its main thread.
                    this.startLogin();
                    reply.writeNoException();
                    return true;
            }
            // Other codes fall back to Binder's handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMainProcess {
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
            public void startLogin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A blocking call: the account service thread that forwards startLogin waits
                    // until the main process's implementation returns.
                    mRemote.transact(Stub.TRANSACTION_startLogin, _data, _reply, 0);
                    // Rethrows here any exception the main process wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void startLogin() throws RemoteException;
}
