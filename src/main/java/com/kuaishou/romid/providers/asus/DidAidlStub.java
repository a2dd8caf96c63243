/*
 * Turns a raw binder into an IDidService: a local object when the binder is in this process,
 * otherwise a DidAidlProxy.
 */
package com.kuaishou.romid.providers.asus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DidAidlStub extends Binder implements IDidService {
    private static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    public DidAidlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IDidService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
        // Only a local binder registered under DESCRIPTOR through attachInterface matches here.
        // Any other binder gets wrapped in a proxy that makes transaction calls.
        if (iIn != null && (iIn instanceof IDidService)) {
            return ((IDidService) iIn);
        }
        return new DidAidlProxy(obj);
    }
}
