package com.kuaishou.romid.providers;

/**
 * Always disabled and unsupported. Every ID is empty, and initSupplier never calls the listener
 * back.
 */
public class EmptyIdSupplier implements KIdSupplier {

    @Override
    public void initSupplier(ProviderListener listener) {

    }

    @Override
    public boolean isLimited() {
        return true;
    }

    @Override
    public String getAAID() {
        return "";
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void releaseService() {

    }
}
