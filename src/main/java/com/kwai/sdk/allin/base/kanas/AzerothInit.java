/*
 * Starts the Azeroth middleware once per process, using values from the application and a
 * KanasParamConfig. init returns early when AppManager reports isAllIn or when a static flag shows
 * an earlier call. Otherwise it passes an anonymous InitParams whose common parameters read app
 * identity and version from the application. Its requester parameters fix the host list and HTTPS
 * settings. The device ID depends on the config's privacy consent, and most optional values are
 * left null, false or zero.
 */
package com.kwai.sdk.allin.base.kanas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.baseapi.AppManager;
import com.kwai.baseapi.util.AppUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.BaseApiParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;
import com.kwai.middleware.azeroth.utils.ArrayUtils;
import com.kwai.middleware.azeroth.utils.DeviceIDUtil;

import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AzerothInit {
    /**
     * Set before Azeroth.get().init runs and never cleared, so later calls return early even if
     * the first init threw.
     */
    private static boolean isAzerothInit;

    public static void init(final Application application, final KanasParamConfig paramConfig) {
        Log.d("AzerothInit", "begin inner init Azeroth");
        // In the isAllIn case Azeroth is not initialised here and the flag stays false, so a later
        // call repeats this check.
        if (AppManager.getInstance().isAllIn()) {
            Log.d("AzerothInit", "is allin ......");
            return;
        }

        if (isAzerothInit) {
            Log.d("AzerothInit", "Azeroth has init");
            return;
        }
        isAzerothInit = true;

        // The getters below capture application and paramConfig and read them only when called,
        // not at this point.
        Azeroth.get().init(new InitParams() {
            @Override
            public InitCommonParams getCommonParams() {
                return new InitCommonParams() {
                    @Override
                    public Application getContext() {
                        return application;
                    }

                    @Override
                    public String getProductName() {
                        // The product name reported to Azeroth is the configured app ID.
                        return paramConfig.getAppId();
                    }

                    @Override
                    public String getAppVersion() {
                        return AppUtil.getAppVersionName(application);
                    }

                    @Override
                    public String getVersion() {
                        // The version code as a string, whereas getAppVersion reports the version
                        // name.
                        return String.valueOf(AppUtil.getAppVersionCode(application));
                    }

                    // Global and user IDs are null and isLogined is false, so no signed-in
                    // identity is supplied.
                    @Override
                    public String getGlobalId() {
                        return null;
                    }

                    @Override
                    public String getUserId() {
                        return null;
                    }

                    @Override
                    public String getDeviceId() {

                        // Consent is checked on every call; without it an empty string, not null,
                        // is returned and no device ID is read.
                        if (paramConfig.getAgreePrivacy()) {
                            Log.d("KanasManager", "AzerothInit:同意获取设备ID");
                            return DeviceIDUtil.getDeviceId(application);
                        } else {
                            Log.d("KanasManager", "AzerothInit:不同意获取设备ID");
                            return "";
                        }
                    }

                    @Override
                    public String getPlatform() {
                        return "android";
                    }

                    @Override
                    public boolean isSensitiveParamsEncrypted() {
                        return false;
                    }

                    @Override
                    public String getSysRelease() {
                        return null;
                    }

                    @Override
                    public String getManufacturerAndModel() {
                        return null;
                    }

                    @Override
                    public String getChannel() {
                        return null;
                    }

                    @Override
                    public boolean isDebugMode() {
                        return false;
                    }

                    @Override
                    public boolean isTestMode() {
                        return false;
                    }

                    @Override
                    public double getLatitude() {
                        return 0;
                    }

                    @Override
                    public double getLongitude() {
                        return 0;
                    }

                    @Override
                    public String getCountryIso() {
                        // Country from the default locale, e.g. "US"; it is empty when the locale
                        // has no country.
                        Locale locale = Locale.getDefault();
                        return locale.getCountry();
                    }

                    @Override
                    public String getLanguage() {
                        Locale locale = Locale.getDefault();
                        // Joins language and country with a dash, e.g. "en-US"; a locale without a
                        // country yields "en-".
                        return locale.getLanguage() + "-" + locale.getCountry();
                    }

                    @Override
                    public boolean isLogined() {
                        return false;
                    }

                    @Override
                    public SharedPreferences getSharedPreferences(String s, int i) {
                        // Preferences go straight to the application context with the same name
                        // and mode.
                        return application.getSharedPreferences(s, i);
                    }

                    @Override
                    public String getHotFixPatchVersion() {
                        return null;
                    }

                    @Override
                    public String getPassportPassToken() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceToken() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceID() {
                        return null;
                    }

                    @Override
                    public String getPassportServiceSecurity() {
                        return null;
                    }

                    @Nullable
                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri) {
                        // Both URI intent factories return null, so no intent is built from a URI.
                        return null;
                    }

                    @Nullable
                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri, boolean addJsMainExtra,
                                                         boolean addAppRouter) {
                        return null;
                    }

                    @Override
                    public boolean enableSyncConfig() {
                        return false;
                    }
                };
            }


            @Override
            @Nullable
            public InitCameraSdkParams getCameraSdkParams() {
                return null;
            }

            @Override
            public long sdkConfigRequestBkgIntervalMs() {
                return 0;
            }

            @Override
            public InitApiRequesterParams getApiRequesterParams() {
                return new InitApiRequesterParams() {
                    @Override
                    public List<String> getHosts() {
                        // Host list given to the API requester, in this order.
                        return ArrayUtils.asArrayList(new String[]{
                                "api.primary.example",
                                "api.secondary.example"});
                    }

                    @Override
                    public boolean useStandardSSLSocketFactory() {
                        // The standard SSL socket factory is used except when Azeroth reports
                        // debug mode, read at call time.
                        return !Azeroth.get().isDebugMode();
                    }

                    @Override
                    public boolean useHttps() {
                        // HTTPS is requested for every host in the list.
                        return true;
                    }

                    @Override
                    public BaseApiParams getApiParams() {
                        return new BaseApiParams();
                    }

                    @Override
                    public List<Interceptor> getCustomApiInterceptors() {
                        return null;
                    }

                    // Leaves the OkHttp builder unchanged.
                    @Override
                    public void reprocessOkHttpClientBuilder(OkHttpClient.Builder builder) {
                    }
                };
            }

        });
    }
}
