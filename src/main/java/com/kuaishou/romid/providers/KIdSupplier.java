/*
 * A supplier is started with initSupplier, and its ids are read after its listener reports.
 * releaseService lets an implementation let go of whatever it bound while loading.
 */
package com.kuaishou.romid.providers;

/**
 * One source of the rom's advertising ids (OAID, VAID, AAID, UDID). initSupplier starts loading and
 * reports through the ProviderListener given to the supplier's constructor.
 */
public interface KIdSupplier {

    void initSupplier(ProviderListener listener);

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    void releaseService();
}
