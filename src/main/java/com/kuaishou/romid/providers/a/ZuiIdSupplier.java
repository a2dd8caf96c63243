/*
 * Fetches the OAID from the ZUI device ID service and reports the result to a ProviderListener.
 * initSupplier builds a ZuiServiceConnector, whose constructor binds, waits and then calls this
 * object back through onIdLoaded or onFailure before it returns. So initSupplier can block for up
 * to the connector's 10 second wait. Only oaid is ever filled in; the other ID fields stay empty
 * strings.
 */
package com.kuaishou.romid.providers.a;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class ZuiIdSupplier implements KIdSupplier, IdResultListener {

    private String oaid = "";
    private String udid = "";
    private String vaid = "";
    private String aaid = "";
    private boolean supported = false;

    /**
     * Stays null until initSupplier runs, so isSupported returns false before then.
     */
    private ZuiServiceConnector connector;
    /**
     * Set only by the constructor; this is the listener that gets results, not the one passed to
     * initSupplier.
     */
    private ProviderListener listener;
    private Context context;

    public ZuiIdSupplier(Context context, ProviderListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void initSupplier(ProviderListener listener) {
        // The argument is ignored. Results go to the constructor's listener, and they arrive
        // during this call.
        connector = new ZuiServiceConnector(context, this);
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
        return udid;
    }

    @Override
    public String getVAID() {
        return udid;
    }

    @Override
    public boolean isSupported() {
        // Checks only that the service package is installed, not that an ID was obtained.
        return connector != null ? connector.isServiceInstalled() : false;
    }

    @Override
    public void releaseService() {
        if (connector != null) {
            connector.unbind();
        }
    }

    @Override
    public void onIdLoaded(String idLoaded) {
        try {
            // An empty or null ID is reported as unsupported with a null supplier. A non-empty one
            // is stored and reported along with this supplier, so the listener can read getOAID
            // from it.
            if (!TextUtils.isEmpty(idLoaded)) {
                oaid = idLoaded;
                if (!TextUtils.isEmpty(oaid)) {
                    listener.OnSupport(true, ZuiIdSupplier.this);
                } else {
                    listener.OnSupport(false, null);
                }
            } else {
                Logger.warn("SupplierImpl bindService 5!");
                listener.OnSupport(false, null);
            }
        } catch (Throwable e) {
            // Throwables from the listener are logged here and never reach the connector.
            Logger.printTrace(e);
        } finally {
            releaseService();
        }

    }

    @Override
    public void onFailure() {
        if (listener != null) {
            // Unlike the empty-ID path in onIdLoaded, this path passes this supplier even though
            // the support flag is false.
            listener.OnSupport(false, ZuiIdSupplier.this);
        }
    }
}
