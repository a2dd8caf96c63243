/*
 * Stub registers itself under DESCRIPTOR and asInterface finds it again through
 * queryLocalInterface, so a caller gets the service's Java object and calls it directly.
 */
package com.kwai.kanas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.kanas.upload.UploadResponseObserver;

/**
 * What Kanas asks of the KanasService it binds: keep a log, upload the kept logs, and tell an
 * observer what the server answered. The service runs in the app's own process, so Kanas always
 * gets the local Stub.
 */
public interface KanasServiceHolder extends IInterface {

    void addLog(byte[] reportEvent, boolean realtime) throws RemoteException;

    void uploadLogs() throws RemoteException;

    void setUploadResponseObserver(UploadResponseObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements KanasServiceHolder {
        /**
         * The key that attachInterface stores and queryLocalInterface matches; a different string
         * on either side would make asInterface return null.
         */
        private static final String DESCRIPTOR = "com.kwai.kanas.services.KanasServiceHolder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local Stub behind the binder, or null for no binder or one of another process.
         */
        public static KanasServiceHolder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check turns a local object of another type into null instead of a
            // ClassCastException.
            return local instanceof KanasServiceHolder ? (KanasServiceHolder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
