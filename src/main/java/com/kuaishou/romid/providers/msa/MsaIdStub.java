/*
 * Turns a raw IBinder into an MsaIdInterface. Null stays null. A same-process object registered
 * under the descriptor is returned directly. Anything else is wrapped in an MsaIdProxy for
 * cross-process calls.
 */
package com.kuaishou.romid.providers.msa;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class MsaIdStub extends Binder implements MsaIdInterface {
    private static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";

    public static MsaIdInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);

        if (iInterface != null && iInterface instanceof MsaIdInterface) {
            return (MsaIdInterface) iInterface;
        }
        return new MsaIdProxy(iBinder);
    }
}
