/*
 * KIdSupplier over IdProviderReflector that needs no initialization. Each getter calls the
 * reflective provider on demand and maps a null or empty result to an empty string. It reports
 * itself as limited, and its support follows whether the reflected class loaded.
 */
package com.kuaishou.romid.providers.reflect;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;

/**
 * @description  ： 基于反射的 IdProvider 适配实现类
 */
public class ReflectIdSupplier implements KIdSupplier {

    private Context context2;

    public ReflectIdSupplier(Context context) {
        context2 = context;
    }

    @Override
    public void initSupplier(final ProviderListener listener) {
    }

    @Override
    public String getAAID() {
        String aaid = IdProviderReflector.getAAID(context2);
        if (TextUtils.isEmpty(aaid)) {
            return "";
        }
        return aaid;
    }

    @Override
    public String getOAID() {
        String oaid = IdProviderReflector.getOAID(context2);
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

    @Override
    public String getVAID() {
        String vaid = IdProviderReflector.getVAID(context2);
        if (TextUtils.isEmpty(vaid)) {
            return "";
        }
        return vaid;
    }

    @Override
    public boolean isSupported() {
        // True only when both the class and its instance were created in the static initializer;
        // it does not check that the individual methods exist.
        return IdProviderReflector.isAvailable();
    }

    @Override
    public boolean isLimited() {
        return true;
    }

    @Override
    public void releaseService() {
    }

    @Override
    public String getUDID() {
        return "";
    }
}
