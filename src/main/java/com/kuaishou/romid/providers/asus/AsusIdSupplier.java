/*
 * Fetches the OAID from the ASUS supplementary DID service through SupplementaryDIDManager and
 * reports it to a ProviderListener. initSupplier runs the manager's init, which binds, waits up to
 * 10 seconds and then calls this object back through onIdLoaded or onFailure. Only the OAID is
 * filled in; getUDID, getVAID and getAAID return empty strings.
 */
package com.kuaishou.romid.providers.asus;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.kuaishou.romid.providers.IdResultListener;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class AsusIdSupplier implements KIdSupplier, IdResultListener {

    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private boolean supported = false;

    private ProviderListener listener;
    private SupplementaryDIDManager manager;

    public AsusIdSupplier(Context context, ProviderListener listener) {
        this.listener = listener;
        manager = new SupplementaryDIDManager(context);
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.OnSupport(false, AsusIdSupplier.this);
        }
    }

    /**
     * An empty ID leads to no callback at all. The manager only calls this method with a non-empty
     * ID, so the listener is always notified in practice.
     */
    @Override
    public void onIdLoaded(String idLoaded) {
        this.oaid = idLoaded;
        if (!TextUtils.isEmpty(oaid)) {
            listener.OnSupport(true, AsusIdSupplier.this);
        }
    }

    /**
     * The argument is ignored. Results go to the listener given to the constructor.
     */
    @Override
    public void initSupplier(ProviderListener listener) {
        manager.init(this);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getAAID() {
        return aaid;
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getVAID() {
        return vaid;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public void releaseService() {
        if (manager != null) {
            manager.releaseService();
        }
    }
}
