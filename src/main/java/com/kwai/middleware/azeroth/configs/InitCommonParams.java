/*
 * Implemented by the host and returned by InitParams.getCommonParams; Azeroth keeps that one
 * object and calls its getters on demand.
 */
package com.kwai.middleware.azeroth.configs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * Identity, device and app values that the host supplies to every SDK. Each getter is read when
 * it is needed, so the host may change the values it returns at any time.
 */
public interface InitCommonParams {
    /**
     * Azeroth.getContext returns this, and KanasPrefs opens its preferences file with it.
     */
    Application getContext();

    String getProductName();

    String getAppVersion();

    String getVersion();

    String getGlobalId();

    String getUserId();

    String getDeviceId();

    String getPlatform();

    boolean isSensitiveParamsEncrypted();

    String getSysRelease();

    String getManufacturerAndModel();

    String getChannel();

    /**
     * Azeroth.isDebugMode forwards this once init has run, and reports false before.
     */
    boolean isDebugMode();

    boolean isTestMode();

    double getLatitude();

    double getLongitude();

    String getCountryIso();

    String getLanguage();

    boolean isLogined();

    /**
     * Takes the same name and mode arguments as Context.getSharedPreferences.
     */
    SharedPreferences getSharedPreferences(String name, int mode);

    String getHotFixPatchVersion();

    String getPassportPassToken();

    String getPassportServiceToken();

    String getPassportServiceID();

    String getPassportServiceSecurity();

    /**
     * Both overloads may return null, so callers check before starting the Intent.
     */
    @Nullable
    Intent createIntentWithAnyUri(Context context, Uri uri);

    @Nullable
    Intent createIntentWithAnyUri(Context context, Uri uri, boolean containNotExportedComponent,
                                  boolean containScheme);

    boolean enableSyncConfig();
}
