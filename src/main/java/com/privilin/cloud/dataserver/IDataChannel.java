/*
 * Binder IPC contract for a data channel: a caller sends a byte array and gets an int back, and
 * can register a listener that is itself a binder object. Stub is the receiving side, decoding
 * transaction codes in onTransact and calling the implementation. asInterface gives callers either
 * the local object in the same process or a Proxy that marshals arguments into Parcels and calls
 * transact. When transact reports the code was not handled, Proxy falls back to a static default
 * implementation set once through setDefaultImpl.
 */
package com.privilin.cloud.dataserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataChannel extends IInterface {

    int sendData(byte[] data) throws RemoteException;

    void setDataListener(IDataChannelListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IDataChannel {
        /**
         * Written first in every request and checked by enforceInterface, so both sides must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.privilin.cloud.dataserver.IDataChannel";

        /**
         * Both sides must agree on these codes; changing one breaks callers built against the old
         * value.
         */
        static final int TRANSACTION_sendData          = 1;
        static final int TRANSACTION_setDataListener   = 2;

        public Stub() {
            this.attachInterface(this, "com.privilin.cloud.dataserver.IDataChannel");
        }

        /**
         * A null binder gives null; a binder living in this process returns the Stub itself so
         * calls skip marshalling; any other binder is wrapped in a new Proxy.
         */
        public static IDataChannel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("com.privilin.cloud.dataserver.IDataChannel");
            if (iInterface != null && iInterface instanceof IDataChannel) {
                return (IDataChannel) iInterface;
            }

            return new IDataChannel.Stub.Proxy(binder);
        }

        public static IDataChannel getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept; later calls return false and leave it
         * unchanged.
         */
        public static boolean setDefaultImpl(IDataChannel impl) {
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
                case TRANSACTION_sendData: {
                    // Throws before any argument is read if the request's interface token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);

                    byte[] data_send = data.createByteArray();
                    int result = this.sendData(data_send);
                    // The no-exception header must precede the int, matching Proxy's readException
                    // then readInt order.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setDataListener: {
                    data.enforceInterface(DESCRIPTOR);

                    // The listener arrives as a raw binder and is turned into a proxy, so
                    // callbacks on it go back to the caller's process; a null binder gives a null
                    // listener.
                    IDataChannelListener listener = IDataChannelListener.Stub.asInterface(data.readStrongBinder());
                    this.setDataListener(listener);
                    reply.writeNoException();
                    return true;
                }
                // Answers the framework's query for this interface's descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IDataChannel {
            private IBinder mRemote;
            /**
             * Shared by all proxies of this interface and written only through setDefaultImpl.
             */
            public static IDataChannel sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.privilin.cloud.dataserver.IDataChannel";
            }


            @Override
            public int sendData(byte[] data_send) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(data_send);
                    boolean status = mRemote.transact(TRANSACTION_sendData, data, reply, 0);
                    // A false status means the remote did not handle the code; the call then goes
                    // to the default implementation if one is set, otherwise the reply is read as
                    // usual.
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().sendData(data_send);
                    }
                    // Rethrows an exception reported by the remote side before the result is read.
                    reply.readException();
                    res = reply.readInt();
                } finally {
                    // Parcels come from a pool and are returned on every path, including the early
                    // return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            @Override
            public void setDataListener(IDataChannelListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the Stub decodes back to
                    // null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_setDataListener, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().setDataListener(listener);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    /**
     * Returns 0 from sendData, ignores the listener, and has no binder.
     */
    class Default implements IDataChannel {
        @Override
        public int sendData(byte[] data_send) throws RemoteException {
            return 0;
        }

        @Override
        public void setDataListener(IDataChannelListener listener) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
