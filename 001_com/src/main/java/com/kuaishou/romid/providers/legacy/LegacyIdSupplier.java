/*
 * Adapts VivoIdProvider to the KIdSupplier interface. initSupplier reports through the listener
 * whether IDs can be read, and the getters then query the provider singleton on each call. Below
 * API level 28 the listener receives an EmptyIdSupplier instead of this object.
 */
package com.kuaishou.romid.providers.legacy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.providers.EmptyIdSupplier;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class LegacyIdSupplier implements KIdSupplier {

    private Context context;

    public LegacyIdSupplier(Context ctx) {
        context = ctx;
    }

    @Override
    public void initSupplier(final ProviderListener listener) {
        try {
            if (Build.VERSION.SDK_INT < 28) {
                if (listener != null) {
                    listener.OnSupport(false, new EmptyIdSupplier());
                }
                return;
            }
            if (listener != null) {
                listener.OnSupport(isSupported(), this);
            }
        } catch (Throwable e) {
            // Any failure, including one thrown by the listener callback, is logged and swallowed,
            // so the listener may get no call at all.
            Logger.printTrace(e);
        }
    }

    /**
     * Passed as the package-name argument to the provider's AAID and VAID lookups; empty until
     * setAppId is called.
     */
    private String idSuffix = "";

    public void setAppId(String appIdentification) {
        idSuffix = appIdentification;
    }

    @Override
    public String getAAID() {
        String aaid = VivoIdProvider.getInstance(context).getAAID(idSuffix);
        if (TextUtils.isEmpty(aaid)) {
            return "";
        }
        return aaid;
    }

    @Override
    public String getOAID() {
        // The raw OAID goes straight to DidTimeUtil.encode without the empty-string fallback the
        // other getters apply, and it may be null when the provider is unsupported.
        return DidTimeUtil.encode(VivoIdProvider.getInstance(context).getOAID());
    }

    @Override
    public String getVAID() {
        String vaid = VivoIdProvider.getInstance(context).getVAID(idSuffix);
        if (TextUtils.isEmpty(vaid)) {
            return "";
        }
        return vaid;
    }

    @Override
    public boolean isSupported() {
        return VivoIdProvider.getInstance(context).isSupported();
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public void releaseService() {
    }
}
