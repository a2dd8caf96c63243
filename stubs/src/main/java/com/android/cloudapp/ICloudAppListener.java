/*
 * Stand-in for the binder callback (the game's side, which the host calls) through which
 * the cloud-app host of a cloud-game platform hands its data to the game.
 */
package com.android.cloudapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudAppListener extends IInterface {

    void onCloudAppRecvData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements ICloudAppListener {
        private static final String DESCRIPTOR = "com.android.cloudapp.ICloudAppListener";
        static final int TRANSACTION_onCloudAppRecvData = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case TRANSACTION_onCloudAppRecvData:
                    data.enforceInterface(DESCRIPTOR);
                    onCloudAppRecvData(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
