/*
 * KIdSupplier backed by the MsaConnector singleton. initSupplier starts the blocking bind and
 * read, and the IdResultListener callbacks report the outcome to the listener given to the
 * constructor. Only the OAID is cached here. The other getters ask the connector on every call,
 * turn null into an empty string, and return empty when the service package is not installed.
 */
package com.kuaishou.romid.providers.msa;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.IdResultListener;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

/**
 * @description  ：基于 MSA 服务的 ID 提供者
 */
public class MsaIdSupplier implements KIdSupplier, IdResultListener {

    private Context context;

    private ProviderListener listener;

    private String oaid;

    public MsaIdSupplier(Context ctx, ProviderListener l) {
        this.context = ctx;
        this.listener = l;
    }

    @Override
    public void onError() {
        if (listener != null) {
            Logger.warn("failed here");
            // On failure the listener still receives this supplier, with support set to false.
            listener.OnSupport(false, this);
        }
    }

    @Override
    public void onIdReceived(String oaId) {
        if (listener != null) {
            if (!TextUtils.isEmpty(oaId)) {
                this.oaid = oaId;
                listener.OnSupport(true, this);
            } else {
                // An empty ID is reported as unsupported with a null supplier, so the listener
                // must accept null here.
                listener.OnSupport(false, null);
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public String getAAID() {
        if (!isSupported()) return "";
        String ret = MsaConnector.getInstance().getAaid();
        return ret == null ? "" : ret;
    }

    @Override
    public String getOAID() {
        // Null until onIdReceived delivers a non-empty value.
        return oaid;
    }

    @Override
    public String getUDID() {
        if (!isSupported()) return "";
        String ret = MsaConnector.getInstance().getUdid();
        return ret == null ? "" : ret;
    }

    @Override
    public String getVAID() {
        if (!isSupported()) return "";
        String ret = MsaConnector.getInstance().getVaid();
        return ret == null ? "" : ret;

    }

    @Override
    public void initSupplier(ProviderListener l) {
        MsaConnector.getInstance().connect(context, this);

    }

    @Override
    public boolean isSupported() {
        // isInstalled reads the context stored by connect. Called before initSupplier, it fails
        // inside the connector and returns false.
        return MsaConnector.getInstance().isInstalled();
    }

    @Override
    public void releaseService() {
        MsaConnector.getInstance().unbind(context);
    }

    @Override
    public boolean isLimited() {
        return false;
    }
}
