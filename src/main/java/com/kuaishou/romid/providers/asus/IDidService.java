/*
 * Binder interface for one call that returns the device identifier.
 */
package com.kuaishou.romid.providers.asus;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDidService extends IInterface {
    String getIdentifier() throws RemoteException;
}
