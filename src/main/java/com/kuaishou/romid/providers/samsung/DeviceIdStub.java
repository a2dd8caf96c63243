/*
 * Converts an IBinder into a DeviceIdInterface for DeviceIdConnection.
 */
package com.kuaishou.romid.providers.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdStub extends Binder implements DeviceIdInterface {
    private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    /**
     * Same code 1 that DeviceIdProxy passes to transact for readDeviceId.
     */
    static final int TRANSACTION_readDeviceId = 1;

    /**
     * 将 IBinder 转换为 DeviceIdInterface
     */
    public static DeviceIdInterface asInterface(IBinder iBinder) {

        // Null yields null. A same-process object registered under the descriptor is used
        // directly; otherwise calls go through a DeviceIdProxy.
        if (iBinder != null) {

            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof DeviceIdInterface) {
                return (DeviceIdInterface) iInterface;
            }
            return new DeviceIdProxy(iBinder);
        }
        return null;
    }

}
