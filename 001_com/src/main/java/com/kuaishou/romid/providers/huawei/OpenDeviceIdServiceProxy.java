/*
 * Client-side proxy for the remote identifier interface. Each call writes the interface token into
 * a pooled Parcel, issues a synchronous transact with a method code, rethrows any remote exception
 * through readException, and then reads the reply. Both Parcels are recycled in finally.
 */
package com.kuaishou.romid.providers.huawei;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.kuaishou.dfp.core.Logger;

class OpenDeviceIdServiceProxy implements OpenDeviceIdService {
    private IBinder remote;

    OpenDeviceIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() { return remote; }

    public String getInterfaceDescriptor() {
        return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    }

    /**
     * Uses transaction code 1. Any failure is logged and yields the empty string instead of
     * throwing.
     */
    public String getOaid() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = "";
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable e) {
            Logger.printTrace(e);
        }finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Uses transaction code 2 and, unlike getOaid, lets exceptions propagate. A nonzero int in the
     * reply means tracking is limited.
     */
    public boolean isOaidTrackLimited() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
