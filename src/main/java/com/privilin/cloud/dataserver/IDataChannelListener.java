/*
 * Binder callback through which received byte arrays are pushed to a listener, the type passed to
 * IDataChannel.setDataListener. Stub decodes transaction 1 into onReceiveData on the implementing
 * object. Proxy, returned by asInterface for a binder from another process, packs the array into a
 * Parcel and sends it, falling back to a static default implementation when the remote does not
 * handle the code. Default ignores every call.
 */
package com.privilin.cloud.dataserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataChannelListener extends IInterface {

    void onReceiveData(byte[] data_receive) throws RemoteException;

    abstract class Stub extends Binder implements IDataChannelListener {
        private static final String DESCRIPTOR = "com.privilin.cloud.dataserver.IDataChannelListener";

        /**
         * The only code handled here; any other code goes to Binder's own handling.
         */
        static final int TRANSACTION_onReceiveData = 1;

        public Stub() {
            this.attachInterface(this, "com.privilin.cloud.dataserver.IDataChannelListener");
        }

        /**
         * A null binder gives null; a binder local to this process is returned directly, otherwise
         * it is wrapped in a Proxy.
         */
        public static IDataChannelListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("com.privilin.cloud.dataserver.IDataChannelListener");
            if (iInterface != null && iInterface instanceof IDataChannelListener) {
                return (IDataChannelListener) iInterface;
            }

            return new Proxy(binder);
        }

        public static IDataChannelListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Set-once: a second non-null implementation is refused and false returned.
         */
        public static boolean setDefaultImpl(IDataChannelListener impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onReceiveData: {
                    data.enforceInterface(DESCRIPTOR);

                    // createByteArray yields null when the sender wrote a null array, so
                    // implementations must accept null data.
                    byte[] data_receive = data.createByteArray();
                    this.onReceiveData(data_receive);
                    // No return value, so the reply carries only the exception header that the
                    // proxy reads.
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDataChannelListener {
            private IBinder mRemote;
            public static IDataChannelListener sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.privilin.cloud.dataserver.IDataChannelListener";
            }


            @Override
            public void onReceiveData(byte[] data_receive) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(data_receive);
                    // Flag 0 makes this a synchronous call: the sender waits until the listener's
                    // onReceiveData returns.
                    boolean status = mRemote.transact(TRANSACTION_onReceiveData, data, reply, 0);
                    // When the remote did not handle the code and a default exists, the data goes
                    // to it instead and the reply is not read.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onReceiveData(data_receive);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both pooled Parcels are returned even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    class Default implements IDataChannelListener {

        @Override
        public void onReceiveData(byte[] data_receive) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
