/*
 * Identifier supplier backed by the shared DeviceIdClient. initSupplier binds the client with this
 * object as result listener. Because bind waits for the connection and reports on every path,
 * onIdLoaded or onFailure runs on the calling thread before initSupplier returns. Results go to
 * the listener from the constructor, not the one passed to initSupplier. Only the OAID is offered;
 * AAID, VAID and UDID are always empty.
 */
package com.kuaishou.romid.providers.samsung;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class SamsungIdSupplier implements KIdSupplier, IdResultListener {

    private Context context;
    private ProviderListener listener;

    public SamsungIdSupplier(Context context, ProviderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String oaid;

    @Override
    public void onFailure() {
        if (listener != null) {
            Logger.warn("failed here");
            listener.OnSupport(false, this);
        }
    }

    @Override
    public void onIdLoaded(String id) {
        // Stored before the check, so an empty or null result is still what getOAID returns
        // afterwards.
        this.oaid = id;
        if (!TextUtils.isEmpty(oaid)) {
            listener.OnSupport(true, this);
        } else {
            // An empty or null id reports no support and passes null rather than this supplier.
            listener.OnSupport(false, null);
        }
    }

    @Override
    public boolean isSupported() {
        // Reflects the live binding only, not whether a non-empty id was read.
        return DeviceIdClient.getInstance().isConnected();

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
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void initSupplier(ProviderListener listener) {
        DeviceIdClient.getInstance().bind(context, this);
    }

    @Override
    public void releaseService() {
        DeviceIdClient.getInstance().unbind(context);
    }
}
