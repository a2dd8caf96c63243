/*
 * Binder base for the service interface; its asInterface turns the binder passed to
 * onServiceConnected into an OpenDeviceIdService.
 */
package com.kuaishou.romid.providers.huawei;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenDeviceIdServiceStub extends Binder implements OpenDeviceIdService {
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    public OpenDeviceIdServiceStub() {
        this.attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
    }

    public static OpenDeviceIdService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iplus = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // A binder in this process that registered a matching descriptor is returned as is;
            // any other binder is wrapped in a proxy that calls over IPC.
            return (OpenDeviceIdService) ((iplus != null && iplus instanceof OpenDeviceIdService) ? iplus : new OpenDeviceIdServiceProxy(obj));
        }
    }
}
