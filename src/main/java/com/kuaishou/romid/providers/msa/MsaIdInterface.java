/*
 * Declares the remote calls of the bound identifier service; each may throw RemoteException if the
 * binder call fails.
 */
package com.kuaishou.romid.providers.msa;

import android.os.IInterface;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
    String readOaid() throws RemoteException;

    boolean isLimitEnabled() throws RemoteException;

    void shutdown() throws RemoteException;
}
