/*
 * Each getter sends a parcel that holds only the interface token, blocks until the reply arrives,
 * checks the reply for an exception raised by the service and reads one value from it. Request
 * parcels are always recycled in call. A reply parcel is recycled by the getter after reading, or
 * in call if the transaction fails.
 */
package com.kuaishou.romid.providers.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the ZUI device id service: each call is one synchronous transaction, numbered in
 * the order of IDeviceIdInterface.
 */
class DeviceIdInterfaceProxy implements IDeviceIdInterface {

    /**
     * The service side checks this token against its own descriptor, so the text must match
     * exactly.
     */
    private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    private final IBinder remote;

    DeviceIdInterfaceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getId() throws RemoteException {
        Parcel reply = call(1);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getSecondaryId() throws RemoteException {
        Parcel reply = call(2);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isSupported() throws RemoteException {
        Parcel reply = call(3);
        try {
            // Any nonzero int reads as true, which is how booleans are written into parcels.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    private Parcel call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flag 0 makes the transaction synchronous, so the calling thread blocks until the
            // service replies.
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the caller reads the
            // value.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the caller never receives the reply, so it is recycled here before the
            // exception is rethrown.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
