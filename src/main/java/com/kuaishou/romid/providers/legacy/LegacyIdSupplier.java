/*
 * Supplies device identifiers by delegating to the shared provider returned by
 * VivoIdProvider.getInstance(context), and passes the stored appId to the AAID and VAID reads.
 * initSupplier reports support to the listener once. Below Android P it hands over an
 * EmptyIdSupplier with false; otherwise it hands over itself with the provider's support flag.
 * Call setAppId before reading AAID or VAID, because appId starts empty.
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
    /**
     * Stays empty until setAppId is called, and is passed unchanged to the per-app AAID and VAID
     * lookups.
     */
    private String appId = "";

    public LegacyIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public void initSupplier(ProviderListener listener) {

        try {
            // Before API 28 the listener gets an EmptyIdSupplier, and this instance is never
            // offered.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (listener != null) {
                    listener.OnSupport(false, new EmptyIdSupplier());
                }
                return;
            }
            if (listener != null) {
                listener.OnSupport(isSupported(), this);
            }
        } catch (Throwable e) {
            //异常，写入到日志中
            Logger.printTrace(e);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getAAID() {
        String id = VivoIdProvider.getInstance(context).getAAID(appId);
        // Null and empty results both become the empty string, so callers never receive null.
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            return id;
        }

    }

    @Override
    public String getOAID() {
        // Unlike AAID and VAID, the raw OAID goes through DidTimeUtil.normalizeId instead of an
        // emptiness check.
        return DidTimeUtil.normalizeId(VivoIdProvider.getInstance(context).getOAID());
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getVAID() {
        String id = VivoIdProvider.getInstance(context).getVAID(appId);
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            return id;
        }

    }

    @Override
    public boolean isSupported() {
        return VivoIdProvider.getInstance(context).isSupported();
    }

    @Override
    public void releaseService() {

    }
}
