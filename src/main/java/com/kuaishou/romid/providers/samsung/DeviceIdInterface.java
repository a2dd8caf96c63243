/*
 * Declares the single remote call, readDeviceId, which may throw RemoteException.
 */
package com.kuaishou.romid.providers.samsung;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String readDeviceId() throws RemoteException;
}
