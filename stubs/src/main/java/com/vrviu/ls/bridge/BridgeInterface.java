/*
 * Stand-in for a binder interface of the VRVIU cloud-game host app: the game sends
 * data to the host and registers a OnInvokeListener for the host's data.
 * Only the game's side is here: Stub.asInterface gives the proxy to the host's binder.
 */
package com.vrviu.ls.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BridgeInterface extends IInterface {

    void sendData(byte[] data) throws RemoteException;

    void addListener(OnInvokeListener listener) throws RemoteException;

    abstract class Stub extends Binder implements BridgeInterface {
        private static final String DESCRIPTOR = "com.vrviu.ls.bridge.BridgeInterface";
        static final int TRANSACTION_sendData = 1;
        static final int TRANSACTION_addListener = 2;

        /**
         * The local object in the same process, else a proxy to the remote one; null for null.
         */
        public static BridgeInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BridgeInterface) {
                return (BridgeInterface) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements BridgeInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendData(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytes);
                    mRemote.transact(TRANSACTION_sendData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addListener(OnInvokeListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_addListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
