/*
 * Identifier supplier that forwards OAID, AAID and VAID reads to IdProviderReflector and turns
 * null results into the empty string. It needs no connection, so initSupplier and releaseService
 * do nothing and the listener is never called. Support depends only on whether the reflective
 * class loaded. It always reports itself as limited, and UDID is always empty.
 */
package com.kuaishou.romid.providers.reflect;

import android.content.Context;

import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

public class ReflectIdSupplier implements KIdSupplier {

    private Context context;

    public ReflectIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public void initSupplier(ProviderListener listener) {

    }

    @Override
    public boolean isSupported() {
        return IdProviderReflector.isAvailable();
    }

    @Override
    public boolean isLimited() {
        return true;
    }

    @Override
    public String getOAID() {
        String oaid = IdProviderReflector.getOAID(context);
        return oaid == null ? "" : oaid;
    }

    @Override
    public String getAAID() {
        String aaid = IdProviderReflector.getAAID(context);
        return aaid == null ? "" : aaid;
    }

    @Override
    public String getVAID() {
        String vaid = IdProviderReflector.getVAID(context);
        return vaid == null ? "" : vaid;
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public void releaseService() {

    }
}
