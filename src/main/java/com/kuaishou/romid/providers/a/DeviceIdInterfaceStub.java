/*
 * Turns a raw binder into an IDeviceIdInterface, either a local object or a proxy.
 */
package com.kuaishou.romid.providers.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdInterfaceStub extends Binder implements IDeviceIdInterface {

    private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

    public DeviceIdInterfaceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IDeviceIdInterface asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A binder from this process that was registered under DESCRIPTOR through the
        // constructor's attachInterface is returned as it is; any other binder gets wrapped in a
        // proxy that talks to it by transactions.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof IDeviceIdInterface))) {
            return ((IDeviceIdInterface) iin);
        }
        return new DeviceIdInterfaceProxy(obj);
    }

}
