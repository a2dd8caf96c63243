/*
 * Identifier supplier backed by the shared MsaConnector. initSupplier asks the connector to
 * connect with this object as result listener, and results come back through onIdLoaded or
 * onFailure. These report support to the ProviderListener given to the constructor; the one passed
 * to initSupplier is not used. The OAID is cached from onIdLoaded. AAID, VAID and UDID are read
 * from the connector on each call and become the empty string when the service is not installed or
 * yields null. releaseService unbinds through the same connector.
 */
package com.kuaishou.romid.providers.msa;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class MsaIdSupplier implements KIdSupplier, IdResultListener {

    private Context context;
    private ProviderListener listener;

    public MsaIdSupplier(Context context, ProviderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            Logger.warn("failed here");
            listener.OnSupport(false, this);
        }
    }

    /**
     * Null until onIdLoaded receives a non-empty id.
     */
    private String oaid;

    @Override
    public void onIdLoaded(String id) {
        if (listener != null) {
            if (!TextUtils.isEmpty(id)) {
                oaid = id;
                listener.OnSupport(true, this);
            } else {
                // An empty or null id reports no support and passes null rather than this
                // supplier.
                listener.OnSupport(false, null);
            }
        }
    }

    @Override
    public boolean isSupported() {
        return MsaConnector.getInstance().isInstalled();
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return oaid;
    }

    @Override
    public String getAAID() {
        // Checks installation first, so the connector is queried only when its isInstalled reports
        // true.
        if (!isSupported()) {
            return "";
        }
        String aaid = MsaConnector.getInstance().getAaid();
        return aaid == null ? "" : aaid;
    }

    @Override
    public String getVAID() {
        if (!isSupported()) {
            return "";
        }
        String vaid = MsaConnector.getInstance().getVaid();
        return vaid == null ? "" : vaid;
    }

    @Override
    public String getUDID() {
        if (!isSupported()) {
            return "";
        }

        String udid = MsaConnector.getInstance().getUdid();
        return udid == null ? "" : udid;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void initSupplier(ProviderListener listener) {

        MsaConnector.getInstance().connect(context, this);
    }

    @Override
    public void releaseService() {
        MsaConnector.getInstance().unbind(context);
    }
}
