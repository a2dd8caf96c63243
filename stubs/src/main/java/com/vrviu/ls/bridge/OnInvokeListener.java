/*
 * Stand-in for the binder callback (the game's side, which the host calls) through which
 * the VRVIU cloud-game host app hands its data to the game.
 */
package com.vrviu.ls.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnInvokeListener extends IInterface {

    void onReceiveData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements OnInvokeListener {
        private static final String DESCRIPTOR = "com.vrviu.ls.bridge.OnInvokeListener";
        static final int TRANSACTION_onReceiveData = 1;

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
                case TRANSACTION_onReceiveData:
                    data.enforceInterface(DESCRIPTOR);
                    onReceiveData(data.createByteArray());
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
