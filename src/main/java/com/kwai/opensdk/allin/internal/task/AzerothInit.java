/*
 * Initializes the Azeroth middleware once per process by giving it anonymous parameter objects
 * whose getters compute their values each time they are called, rather than capturing them at
 * init. Common parameters draw on SDK state: the game id, the multi-game parasitic mode, shared
 * preferences, locale, privacy state and an optional LiveInfo account. API requester and camera
 * parameters are mostly fixed values. Static fields hold the state these getters share: the cached
 * user id, the lazily loaded debug flag and the LiveInfo set through setAccountInfo. onAppCreate
 * must run before getApplication returns anything but null, but setAccountInfo may be called
 * before or after it.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.live.LiveInfo;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.BaseApiParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;
import com.kwai.middleware.azeroth.utils.ArrayUtils;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 对Azeroth进行初始化, 并设置相关数据提供的interface
 */
public class AzerothInit {

    private static final String TAG = "AzerothInit";
    /**
     * Assigned only in onAppCreate, so it stays null until that call.
     */
    private static Application mApplication;
    /**
     * Set to true before Azeroth init runs, so every later onAppCreate call returns early.
     */
    private static boolean isAzerothInit = false;
    /**
     * Cached debug flag; null means kanas.properties has not been read yet.
     */
    private static Boolean mIsDebug;
    /**
     * Last valid game id seen by getUserId; comparing against it limits shared-preference writes
     * to real changes.
     */
    private static String userId;
    /**
     * Shared-preference key that persists the last game id across process restarts.
     */
    private static final String ALLIN_GAME_ID = "ALLIN_GAME_ID";
    /**
     * When non-null, supplies the user id, product name and passport token and service id in place
     * of the game-id path.
     */
    private static LiveInfo liveInfo;

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Stores the application and hands Azeroth parameter objects whose getters read the static
     * fields live, so changes made after init are still reported.
     */
    public static void onAppCreate(final Application application) {
        Flog.d(TAG, "begin base init Azeroth...");
        if (isAzerothInit) {
            Flog.d(TAG, "Azeroth has init");
            return;
        }
        isAzerothInit = true;
        mApplication = application;
        Azeroth.get().init(new InitParams() {
            @Override
            public InitCommonParams getCommonParams() {
                return new InitCommonParams() {
                    @Override
                    public Application getContext() {
                        return application;
                    }

                    @Override
                    public boolean enableSyncConfig() {
                        return false;
                    }

                    @Override
                    public String getAppVersion() {
                        return DataUtil.getAppVersionName();
                    }

                    @Override
                    public String getUserId() {
                        // Resolves the id in priority order: LiveInfo, then the parasitic or
                        // regular game id, then the cached or persisted value. Example: the first
                        // call with game id "g1" sets userId to "g1", saves it and returns "g1".
                        // After logout, with the game id no longer valid, userId is cleared, the
                        // saved value becomes "" and "" is returned. On a fresh process before
                        // login, userId is null, so the last persisted id is returned.
                        if (liveInfo != null) {
                            return liveInfo.getUserId();
                        }
                        String newUserId = AllInSDKClient.getGameId();
                        // Inside a parasitic game, that game's id replaces the host game id.
                        if (MultiGame.getInstance().isInParasiticGame()) {
                            newUserId = MultiGame.getInstance().getCurrentParasiticGameId();
                        }
                        if (NoneUtil.isValidString(newUserId)) {
                            if (!newUserId.equals(userId)) {
                                userId = newUserId;
                                // Persistence happens only outside parasitic mode, so the saved
                                // value keeps the host game id.
                                if (!MultiGame.getInstance().isInParasiticGame()) {
                                    DataUtil.saveSPValue(ALLIN_GAME_ID, userId);
                                }

                            }
                            return newUserId;
                        }
                        // A previously valid id that is now gone means the user logged out, so the
                        // persisted id is wiped as well.
                        if (NoneUtil.isValidString(userId)) {
                            userId = null;
                            DataUtil.saveSPValue(ALLIN_GAME_ID, "");
                            return "";
                        }
                        // Reached when no id was ever cached in this process, so the id saved by
                        // an earlier session is reported.
                        return DataUtil.getSPValue(ALLIN_GAME_ID);
                    }

                    @Override
                    public String getGlobalId() {
                        return DataUtil.getGlobalId();
                    }

                    @Override
                    public double getLongitude() {
                        // Location is never reported; both coordinates are fixed at 0.
                        return 0;
                    }

                    @Override
                    public double getLatitude() {
                        return 0;
                    }

                    @Override
                    public String getLanguage() {
                        //返回两个字母的小写语言代码
                        String language = Locale.getDefault().getLanguage();
                        //返回两个字母的大写国家/地区代码
                        String countryIso = Locale.getDefault().getCountry();
                        // Produces a tag such as "zh-CN"; when the locale has no country the
                        // result ends with a bare "-", e.g. "en-".
                        return language + "-" + countryIso;
                    }

                    @Override
                    public String getCountryIso() {
                        String countryIso = Locale.getDefault().getCountry();
                        return countryIso;
                    }

                    @Override
                    public String getChannel() {
                        return AllInSDKClient.getChannel();
                    }

                    @Override
                    public String getPlatform() {
                        return "android";
                    }

                    @Override
                    public String getVersion() {
                        // The numeric version code is converted to its decimal string form.
                        return DataUtil.getAppVersionCode() + "";
                    }

                    public String getOaid() {
                        return DataUtil.getOaId();
                    }

                    @Override
                    public String getProductName() {
                        if (liveInfo != null) {
                            // With LiveInfo present, its certificate values override the parasitic
                            // app id.
                            return liveInfo.getCertificateKpn();
                        } else {
                            return MultiGame.getInstance().getCurrentParasiticAppId();
                        }
                    }

                    @Override
                    public String getPassportServiceToken() {
                        if (liveInfo != null) {
                            // Passport token and service id exist only for a LiveInfo account and
                            // are empty otherwise.
                            return liveInfo.getCertificateToken();
                        } else {
                            return "";
                        }
                    }

                    @Override
                    public String getPassportServiceID() {
                        if (liveInfo != null) {
                            return liveInfo.getCertificateSid();
                        } else {
                            return "";
                        }
                    }

                    @Override
                    public String getPassportPassToken() {
                        return "";
                    }

                    @Override
                    public String getPassportServiceSecurity() {
                        return "";
                    }

                    @Override
                    public SharedPreferences getSharedPreferences(String name, int mode) {
                        // Preferences come from the GlobalData context, not from the application
                        // passed to onAppCreate.
                        return GlobalData.getContext().getSharedPreferences(name, mode);
                    }

                    public boolean isAgreePrivacy() {
                        return PermissionRemindManager.getInstance().getPrivacyAgreeState();
                    }

                    @Override
                    public boolean isTestMode() {
                        return false;
                    }

                    @Override
                    public boolean isLogined() {
                        // Checks only the regular game id, so unlike getUserId it ignores LiveInfo
                        // and parasitic-game ids.
                        return !TextUtils.isEmpty(AllInSDKClient.getGameId());
                    }

                    @Override
                    public boolean isDebugMode() {
                        // Debug mode needs the "All_" tag to be loggable at DEBUG and
                        // key_debug_mode set in the asset file. Boolean.valueOf turns a missing
                        // key into false, and the result is cached, so the file is read at most
                        // once per process.
                        if (Log.isLoggable("All_", Log.DEBUG)) {
                            if (mIsDebug == null) {
                                Map<String, String> valueMaps = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), "kanas.properties");
                                mIsDebug = Boolean.valueOf(valueMaps.get("key_debug_mode"));
                            }
                            return mIsDebug;
                        }
                        return false;
                    }

                    @Override
                    public boolean isSensitiveParamsEncrypted() {
                        return false;
                    }

                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri, boolean containNotExportedComponent, boolean containScheme) {
                        // Both overloads return no intent for any URI.
                        return null;
                    }

                    @Override
                    public Intent createIntentWithAnyUri(Context context, Uri uri) {
                        return null;
                    }

                    @Override
                    public String getHotFixPatchVersion() {
                        return "";
                    }

                    @Override
                    public String getManufacturerAndModel() {
                        return "";
                    }

                    @Override
                    public String getSysRelease() {
                        return "";
                    }

                    public boolean isLowPhone() {
                        return false;
                    }

                    @Override
                    public String getDeviceId() {
                        // In the oversea environment, "0" is returned until the oversea privacy
                        // state is granted; otherwise the real device id is read.
                        if (GlobalData.isOverseaEnv()) {
                            if (!PermissionRemindManager.getInstance().getOverseaPrivacyState(application)) {
                                return "0";
                            }
                        }
                        return DataUtil.getDeviceId();
                    }
                };
            }

            @Override
            public InitApiRequesterParams getApiRequesterParams() {
                return new InitApiRequesterParams() {
                    @Override
                    public boolean useHttps() {
                        return true;
                    }

                    @Override
                    public List<String> getHosts() {
                        // A fresh list of the two API hosts is built on each call, in the order
                        // given.
                        List<String> hosts = ArrayUtils.asArrayList("api1.example", "api2.example");
                        return hosts;
                    }

                    @Override
                    public boolean useStandardSSLSocketFactory() {
                        // The standard SSL socket factory is used unless Azeroth reports debug
                        // mode.
                        return !Azeroth.get().isDebugMode();
                    }

                    @Override
                    public BaseApiParams getApiParams() {
                        return new BaseApiParams();
                    }

                    @Override
                    public void reprocessOkHttpClientBuilder(OkHttpClient.Builder builder) {

                    }

                    @Override
                    public List<Interceptor> getCustomApiInterceptors() {
                        return null;
                    }

                    public String apiTraceContext() {
                        return null;
                    }

                    public boolean enableSecuritySig3() {
                        return false;
                    }
                };
            }

            @Override
            public InitCameraSdkParams getCameraSdkParams() {
                // No device or encoder data is supplied: counts and sizes are 0 and the
                // object-typed results are null.
                return new InitCameraSdkParams() {
                    @Override
                    public int getScreenWidth() {
                        return 0;
                    }

                    @Override
                    public int getScreenHeight() {
                        return 0;
                    }

                    @Override
                    public int getCpuCoreCount() {
                        return 0;
                    }

                    @Override
                    public int getCpuMaxFrequency() {
                        return 0;
                    }

                    @Override
                    public long getMemoryTotalSize() {
                        return 0;
                    }

                    @Override
                    public long getMemoryAvailableSize() {
                        return 0;
                    }

                    @Override
                    public long getRomTotalSize() {
                        return 0;
                    }

                    @Override
                    public long getRomAvailableSize() {
                        return 0;
                    }

                    @Override
                    public String getSocName() {
                        return null;
                    }

                    @Override
                    public String getBoardPlatform() {
                        return null;
                    }

                    @Override
                    public Boolean isHardwareEncodeTestResult() {
                        return null;
                    }

                    @Override
                    public Integer getHardwareEncodeTestSuccessResolution() {
                        return null;
                    }

                    @Override
                    public Long getHardwareEncodeTestSuccessAverageCostTime() {
                        return null;
                    }

                    @Override
                    public Boolean isHardwareEncodeCrashHappened() {
                        return null;
                    }
                };
            }

            @Override
            public long sdkConfigRequestBkgIntervalMs() {
                // Returns 0 as the background config request interval.
                return 0;
            }

        });
    }

    /**
     * Getters read liveInfo on every call, so a new value takes effect without re-init, and
     * passing null restores the game-id path.
     */
    public static void setAccountInfo(LiveInfo info) {
        liveInfo = info;
    }


}
