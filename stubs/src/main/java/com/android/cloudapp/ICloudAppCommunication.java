/*
 * Stand-in for a binder interface of the cloud-app host of a cloud-game platform: the game sends
 * data to the host and registers a ICloudAppListener for the host's data.
 * Only the game's side is here: Stub.asInterface gives the proxy to the host's binder.
 */
package com.android.cloudapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudAppCommunication extends IInterface {

    void sendCloudAppData(byte[] data) throws RemoteException;

    void setOnCloudAppRecvDataListener(ICloudAppListener listener) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this has no attachInterface constructor and no onTransact: a
     * subclass in this process gets wrapped in a Proxy and cannot answer calls.
     */
    abstract class Stub extends Binder implements ICloudAppCommunication {
        private static final String DESCRIPTOR = "com.android.cloudapp.ICloudAppCommunication";
        static final int TRANSACTION_sendCloudAppData = 1;
        static final int TRANSACTION_setOnCloudAppRecvDataListener = 2;

        /**
         * The local object in the same process, else a proxy to the remote one; null for null.
         */
        public static ICloudAppCommunication asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICloudAppCommunication) {
                return (ICloudAppCommunication) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements ICloudAppCommunication {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendCloudAppData(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytes);
                    mRemote.transact(TRANSACTION_sendCloudAppData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setOnCloudAppRecvDataListener(ICloudAppListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_setOnCloudAppRecvDataListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
