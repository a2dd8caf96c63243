package com.kuaishou.romid.providers.huawei;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * In the proxy, getOaid is transaction code 1 and isOaidTrackLimited is code 2.
 */
public interface OpenDeviceIdService extends IInterface {
    /**
     * Gets OAID
     *
     * @return OAID
     * @throws RemoteException if the remote call fails
     */
    String getOaid() throws RemoteException;

    /**
     * Queries the remote service's track-limit flag.
     *
     * @return true if the service reports a non-zero flag
     * @throws RemoteException if the remote call fails
     */
    boolean isOaidTrackLimited() throws RemoteException;

}
