/*
 * Client-side proxy for the remote device-ID service. readDeviceId writes the interface token,
 * sends transaction 1 through the IBinder, rethrows any exception recorded in the reply, then
 * reads the id string. Both parcels are recycled in finally, so they go back to the pool even when
 * transact or readException throws.
 */
package com.kuaishou.romid.providers.samsung;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DeviceIdProxy implements DeviceIdInterface {

    private IBinder remote;

    public static DeviceIdInterface sInstance;

    DeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return "com.samsung.android.deviceidservice.IDeviceIdService";
    }

    @Override
    public String readDeviceId() throws RemoteException {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            remote.transact(1, data, reply, 0);
            //检查发生异常
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

}
