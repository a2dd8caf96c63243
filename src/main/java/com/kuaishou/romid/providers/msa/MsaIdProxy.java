/*
 * Client-side binder proxy: each method marshals a call into a Parcel, sends it through the remote
 * IBinder with a fixed transaction code, and unmarshals the reply. Every request begins with the
 * interface token. The reply is checked for a remote exception before its payload is read. Both
 * parcels are recycled in finally whether or not the call succeeds.
 */
package com.kuaishou.romid.providers.msa;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class MsaIdProxy implements MsaIdInterface{

    private IBinder remote;

    public static MsaIdInterface sInstance;

    MsaIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return "com.bun.lib.MsaIdInterface";
    }

    @Override
    public String readOaid() throws RemoteException {
        String _result = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");

            // Code 3 must match the service's numbering for readOaid. Flags 0 makes this a
            // blocking two-way call that waits for the reply.
            remote.transact(3, _data, _reply, 0);
            // Rethrows any exception the service wrote into the reply, before the string is read.
            _reply.readException();

            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean isLimitEnabled() throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            // The boolean travels as an int, so any non-zero value means true.
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void shutdown() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
