/*
 * Client-side Binder proxy for the remote service. Each call obtains request and reply Parcels,
 * writes the interface token and sends a numbered transaction on the remote binder. It then
 * rethrows any remote exception through readException, reads the reply, and recycles both Parcels
 * in finally.
 */
package com.kuaishou.romid.providers.msa;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * @description  ：MSA接口的代理桩实现
 */
class MsaIdProxy implements MsaIdInterface {

    private IBinder remote;

    public static MsaIdInterface sInstance;


    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return "com.bun.lib.MsaIdInterface";
    }


    MsaIdProxy(IBinder iBinder) {
        remote = iBinder;
    }

    @Override
    public boolean isLimitEnabled() throws RemoteException {
        Parcel _arg0 = Parcel.obtain();
        Parcel _result = Parcel.obtain();
        boolean _value;
        try {
            _arg0.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            // Flag 0 makes this a blocking two-way call, so the reply Parcel is filled before
            // readException runs; a nonzero int in the reply means true.
            this.remote.transact(1, _arg0, _result, 0);
            _result.readException();
            _value = 0 != _result.readInt();
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact or
            // readException throws.
            _result.recycle();
            _arg0.recycle();
        }

        return _value;
    }

    @Override
    public void shutdown() throws RemoteException {
        Parcel _arg0 = Parcel.obtain();
        Parcel _result = Parcel.obtain();
        try {
            _arg0.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            this.remote.transact(6, _arg0, _result, 0);
            _result.readException();
        } finally {
            _result.recycle();
            _arg0.recycle();
        }
    }

    @Override
    public String readOaid() throws RemoteException {
        String _result = null;
        Parcel _arg0 = Parcel.obtain();
        Parcel _result1 = Parcel.obtain();
        try {
            _arg0.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            this.remote.transact(3, _arg0, _result1, 0);
            _result1.readException();
            // readString can yield null if the service wrote a null string; the value is returned
            // exactly as read.
            _result = _result1.readString();
        } finally {
            _result1.recycle();
            _arg0.recycle();
        }
        return _result;
    }
}
