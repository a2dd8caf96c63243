package com.kuaishou.romid.providers.asus;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.kuaishou.dfp.core.Logger;

class DidAidlProxy implements IDidService {

    private IBinder remote;
    public static IDidService instance;

    DidAidlProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getInterfaceDescriptor() {
        return "com.asus.msa.SupplementaryDID.IDidAidlInterface";
    }

    /**
     * Sends a request carrying the interface token. readException rethrows a remote exception, which is logged and
     * turned into an empty string. Both parcels are recycled on every path.
     */
    @Override
    public String getIdentifier() throws RemoteException {
        Parcel param = Parcel.obtain();
        Parcel result = Parcel.obtain();
        try {
            param.writeInterfaceToken(getInterfaceDescriptor());
            remote.transact(1, param, result, 0);
            result.readException();
            String res = result.readString();
            return res;
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            result.recycle();
            param.recycle();
        }
        return "";
    }
}
