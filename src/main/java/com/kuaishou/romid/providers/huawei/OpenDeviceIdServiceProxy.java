/*
 * Client-side binder proxy that marshals calls to the remote open-device-ID service. Each method
 * writes the interface token, sends a numbered transaction, rethrows any remote exception through
 * readException, reads the reply and recycles both parcels.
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

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    }

    public String getOaid() {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(1, parcel, parcel1, 0);
            // Any failure, whether from transact or an exception sent back by the service, is
            // logged and turns into an empty string instead of propagating.
            parcel1.readException();
            return parcel1.readString();
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    public boolean isOaidTrackLimited() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
            int ret = parcel1.readInt();
            // Any non-zero reply int counts as limited; unlike getOaid, RemoteException and other
            // errors propagate to the caller.
            boolean mRet = ret != 0;
            return mRet;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
