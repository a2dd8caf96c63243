/*
 * Builds the common envelope attached to every report event: identity, app, device, network,
 * location, experiment and safety fields, plus time zone and session id. The envelope is assembled
 * fresh on each buildCommonReportEvent call, so a change in config suppliers, network state or A/B
 * config appears in the next event. A few values are cached after their first successful lookup:
 * package info in a static field, and ISP and time zone per instance. It also resolves a stable
 * 16-hex-digit Android id, falling back from the system setting to a file on external storage,
 * then to preferences, then to a random value, and copies the id found into the other stores.
 */
package com.kwai.kanas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.nano.ClientCommon;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.storage.KanasPrefs;
import com.kwai.kanas.device.DeviceBlacklist;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.location.Location;
import com.kwai.kanas.page.PageRecord;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.utils.Charsets;
import com.kwai.middleware.azeroth.utils.FileUtils;
import com.kwai.middleware.azeroth.utils.NetworkUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.middleware.azeroth.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

/**
 * 这个类用来生成一些基本的信息
 */
public class KanasEventHelper {
    private static final String TAG = "KanasEventHelper";
    /**
     * Anchored at both ends, so find() only succeeds when the whole string is exactly 16 hex
     * digits.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
    private static final String ANDROID_PREFIX = "ANDROID_";
    /**
     * Only used by nextRandomLong below API 21, where ThreadLocalRandom is not used.
     */
    private static final Random random = new Random();
    /**
     * Name of the file holding the Android id, kept in the root of external storage so the id can
     * be found again when the app's preferences are gone.
     */
    private static final String CONFIG_FILE_NAME = ".kanas_sdk.cfg";
    /**
     * Shared by all instances. It stays null after a failed lookup, so the lookup is tried again
     * on the next call.
     */
    private static PackageInfo packageInfo = null;
    private Context context;
    private KanasConfig config;
    private KanasAgent agent;
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * Stays null until privacy consent is given and a lookup has run. After that it is never
     * refreshed.
     */
    private String isp;
    /**
     * Built on the first report event and reused afterwards, so a time zone change on the device
     * is not seen by this instance.
     */
    private String timeZone;

    KanasEventHelper(Context context, KanasConfig config,
                     LifecycleCallbacks lifecycleCallbacks) {
        this.context = context;
        this.config = config;
        // The agent is read from config once here and used for location and A/B config on every
        // event.
        this.agent = config.agent();
        this.lifecycleCallbacks = lifecycleCallbacks;
        context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
    }

    /**
     * Each sub-package is built anew on every call, so the envelope reflects current state. Safety
     * id and style type come from the global Kanas config, not the config field.
     */
    private ClientCommon.CommonPackage buildCommonPackage() {
        ClientCommon.CommonPackage commonPackage = new ClientCommon.CommonPackage();
        commonPackage.identityPackage = buildIdentityPackage();
        commonPackage.appPackage = buildAppPackage();
        commonPackage.devicePackage = buildDevicePackage();
        commonPackage.networkPackage = buildNetworkPackage();
        commonPackage.locationPackage = buildLocationPackage();
        commonPackage.experiment = buildExperiments();
        commonPackage.sdkVersion = "2.8.7-async-did3";

        // When the config returns no safety-id supplier, defaultSafetyId acts as the supplier, so
        // the field becomes an empty string rather than null.
        commonPackage.safetyId = Utils.defaultIfNull(Kanas.get().getConfig().safetyId(), KanasEventHelper::defaultSafetyId).get();

        Supplier<String> styleTypeSupplier = Kanas.get().getConfig().styleType();
        commonPackage.styleType = styleTypeSupplier.get();
        return commonPackage;
    }

    public ClientLog.ReportEvent buildCommonReportEvent() {
        return buildCommonReportEvent(null);
    }

    /**
     * Without commonParams the service name, sub-biz, encryption flag, H5 extras and container
     * keep the defaults of a new CommonPackage.
     */
    public ClientLog.ReportEvent buildCommonReportEvent(@Nullable CommonParams commonParams) {
        ClientLog.ReportEvent reportEvent = new ClientLog.ReportEvent();
        reportEvent.commonPackage = buildCommonPackage();
        if (commonParams != null) {
            reportEvent.commonPackage.serviceName = TextUtils.emptyIfNull(commonParams.sdkName());
            reportEvent.commonPackage.subBiz = TextUtils.emptyIfNull(commonParams.subBiz());
            reportEvent.commonPackage.needEncrypt = commonParams.needEncrypt();
            reportEvent.commonPackage.h5ExtraAttr = TextUtils.emptyIfNull(commonParams.h5ExtraAttr());
            // This must run after buildCommonPackage, which creates appPackage. An empty or null
            // container is recorded as NATIVE.
            reportEvent.commonPackage.appPackage.container = TextUtils.defaultIfEmpty(commonParams.container(), "NATIVE");
        }
        // The check runs again whenever the cached value is empty, but the composed string always
        // contains at least a space, so it is only built once.
        if (TextUtils.isEmpty(timeZone)) {
            TimeZone tz = TimeZone.getDefault();
            String tzDisplayName = "";
            try {
                tzDisplayName = tz.getDisplayName(false, TimeZone.SHORT);
            } catch (AssertionError | Exception e) {
                Log.e(TAG, "TimeZone displayName get failed", e);
                Kanas.get().getConfig().logger().logErrors(e);
            }
            // For example "GMT+08:00 Asia/Shanghai". If the display name failed, the result is "
            // Asia/Shanghai", with a leading space.
            timeZone = tzDisplayName + " " + tz.getID();
        }
        reportEvent.timeZone = timeZone;
        reportEvent.sessionId = lifecycleCallbacks.getSessionId();

        return reportEvent;
    }

    public ClientEvent.ElementPackage buildElementPackage(String action, String params) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = action;
        elementPackage.params = TextUtils.emptyIfNull(params);
        return elementPackage;
    }

    /**
     * A null record gives a null package, so callers can pass a missing page straight through. The
     * page's uuid becomes its identity string.
     */
    public ClientEvent.UrlPackage buildUrlPackage(PageRecord record) {
        if (record == null) {
            return null;
        }
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = record.name;
        urlPackage.identity = record.uuid.toString();
        urlPackage.params = TextUtils.emptyIfNull(record.getParams());
        urlPackage.pageType = record.getPageType();
        return urlPackage;
    }

    /**
     * Lazily caches the app's own package info with flags 0. A missing package is only logged, and
     * the method then returns null, which buildAppPackage turns into an empty version name and
     * version code 0.
     */
    @Nullable
    public static PackageInfo getPackageInfo(Context context) {
        try {
            if (packageInfo == null) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 用于获取设备标识，ANDROID_xxxx
     * @deprecated 废弃该接口
     */
    @SuppressLint("HardwareIds")
    @Deprecated
    public static String getDeviceId(Context context) {
        return ANDROID_PREFIX + getAndroidId(context);
    }

    /**
     * Lookup order: system ANDROID_ID, then the external-storage file, then preferences, then a
     * new random id. Whatever source succeeds, the id is copied into the stores that were missed.
     * An id from storage goes to preferences, one from preferences goes to the file, and a
     * generated one goes to both. Each candidate must pass isValidAndroidId, so blacklisted or
     * malformed values fall through to the next source.
     */
    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any exception from the settings provider is swallowed, and androidId stays null,
            // which fails validation.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isValidAndroidId(androidId)) {
            return androidId;
        }

        androidId = readAndroidIdFromSdcard(context);
        if (isValidAndroidId(androidId)) {
            saveAndroidId(context, androidId);
            return androidId;
        }

        androidId = readAndroidIdFromPrefs(context);
        if (isValidAndroidId(androidId)) {
            saveAndroidIdToSdcardAsync(context, androidId);
            return androidId;
        }

        androidId = generateAndroidId();
        if (androidId != null) {
            saveAndroidId(context, androidId);
            saveAndroidIdToSdcardAsync(context, androidId);
        }
        return androidId;
    }

    /**
     * @return a random virtual android_id of 16 hex digits
     */
    private static String generateAndroidId() {
        // The constant is 2^60. nextRandomLong returns a value in [0, 2^63-1-2^60), so the sum
        // lies in [2^60, 2^63-1). That range always prints as exactly 16 hex digits with a first
        // digit from 1 to 7, e.g. 2^60 gives "1000000000000000", so the result always matches
        // ANDROID_ID_PATTERN.
        long RANGE_60BIT = 1152921504606846976L;
        return Long.toHexString(nextRandomLong(Long.MAX_VALUE - RANGE_60BIT) + RANGE_60BIT);
    }

    /**
     * On API 21 and above the result is uniform in [0, bound). Below that it is scaled from
     * nextDouble and truncated, giving a value in [0, bound - 1).
     */
    private static long nextRandomLong(long bound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(bound);
        } else {
            return (long) (random.nextDouble() * (bound - 1));
        }
    }

    private static String readAndroidIdFromPrefs(Context context) {
        return KanasPrefs.get().getPreferences().getString("android_id", null);
    }

    private static void saveAndroidId(Context context, String androidId) {
        KanasPrefs.get().getEditor().putString("android_id", androidId).apply();
    }

    /**
     * The write happens when subscribe is called. Its outcome, whether true, false or a thrown
     * exception, only goes to the log callbacks, so a failed write never reaches getAndroidId.
     */
    private static Disposable saveAndroidIdToSdcardAsync(Context context, String androidId) {
        return Observable.fromCallable(() -> writeAndroidIdToSdcard(context, androidId))
                .subscribe(KanasEventHelper::logSaveSuccess, KanasEventHelper::logSaveError);
    }

    /**
     * Returns an empty string when permission is missing, storage is not mounted or reading fails.
     * isValidAndroidId rejects that, so the lookup moves on to preferences. Only the first line of
     * the file is read.
     */
    private static String readAndroidIdFromSdcard(Context context) {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "";
        }
        try {
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return "";
            }

            File configFile = new File(Environment.getExternalStorageDirectory(), CONFIG_FILE_NAME);
            return FileUtils.readFirstLine(configFile, Charsets.UTF_8);
        } catch (Exception e) { //catch SecurityException or other unknown exception
            Log.d(TAG, "Read android id from sdcard failed: ", e);
            return "";
        }
    }

    /**
     * A null or empty id is rejected before the pattern runs, which also keeps isBlacklisted from
     * seeing null.
     */
    private static boolean isValidAndroidId(String androidId) {
        return !TextUtils.isEmpty(androidId)
                && ANDROID_ID_PATTERN.matcher(androidId).find()
                && !isBlacklisted(androidId);
    }

    private static boolean isBlacklisted(String androidId) {
        // Lower-casing with Locale.US makes the blacklist check case-insensitive, assuming the
        // list holds lower-case entries.
        return DeviceBlacklist.BLACKLIST.contains(androidId.toLowerCase(Locale.US));
    }

    /**
     * The device id is read through the config supplier on every event, not through getAndroidId.
     */
    private ClientBase.IdentityPackage buildIdentityPackage() {
        ClientBase.IdentityPackage identityPackage = new ClientBase.IdentityPackage();
        InitCommonParams commonParams = Azeroth.get().getCommonParams();
        identityPackage.userId = TextUtils.emptyIfNull(commonParams.getUserId());
        identityPackage.deviceId = TextUtils.emptyIfNull(config.deviceId().get());
        identityPackage.iuId = TextUtils.emptyIfNull(config.iuId());
        identityPackage.globalId = TextUtils.emptyIfNull(commonParams.getGlobalId());
        return identityPackage;
    }

    /**
     * Version info comes from the cached PackageInfo, and channel and product name from Azeroth's
     * common params. The numeric product code is derived from that same name.
     */
    private ClientCommon.AppPackage buildAppPackage() {
        ClientCommon.AppPackage appPackage = new ClientCommon.AppPackage();
        PackageInfo packageInfo = getPackageInfo(context);
        appPackage.versionName = packageInfo != null ? packageInfo.versionName : "";
        appPackage.versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        InitCommonParams commonParams = Azeroth.get().getCommonParams();
        appPackage.channel = TextUtils.emptyIfNull(commonParams.getChannel());
        appPackage.language = Locale.getDefault().getLanguage();
        appPackage.platform = config.platform();
        appPackage.product = getProductCode(commonParams.getProductName());
        appPackage.productName = commonParams.getProductName();
        appPackage.packageName = context.getPackageName();
        appPackage.hotfixPatchVersion = TextUtils.emptyIfNull(Azeroth.get().getCommonParams().getHotFixPatchVersion());

        return appPackage;
    }

    private ClientBase.DevicePackage buildDevicePackage() {
        ClientBase.DevicePackage devicePackage = new ClientBase.DevicePackage();
        devicePackage.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // The model is recorded in the form MANUFACTURER(MODEL), and the OS version as the API
        // level number, e.g. "28".
        devicePackage.model = Build.MANUFACTURER + '(' + Build.MODEL + ')';
        return devicePackage;
    }

    /**
     * The IP is always sent empty. The network type is looked up on every event, while the ISP is
     * only queried after privacy consent and then cached.
     */
    private ClientBase.NetworkPackage buildNetworkPackage() {
        ClientBase.NetworkPackage networkPackage = new ClientBase.NetworkPackage();
        networkPackage.ip = "";
        networkPackage.type = getNetworkType(context);
        if (isp == null && Kanas.get().getConfig().isAgreePrivacy().get()) {
            isp = NetworkUtils.getIspV2(context);
        }
        networkPackage.isp = TextUtils.emptyIfNull(isp);
        return networkPackage;
    }

    /**
     * With no location from the agent, an empty package is returned rather than null, so every
     * event carries one.
     */
    private ClientBase.LocationPackage buildLocationPackage() {
        ClientBase.LocationPackage locationPackage = new ClientBase.LocationPackage();
        Location location = this.agent.location();
        if (location == null) {
            return locationPackage;
        }

        locationPackage.country = TextUtils.emptyIfNull(location.mCountry);
        locationPackage.province = TextUtils.emptyIfNull(location.mProvince);
        locationPackage.city = TextUtils.emptyIfNull(location.mCity);
        locationPackage.county = TextUtils.emptyIfNull(location.mCounty);
        locationPackage.street = TextUtils.emptyIfNull(location.mStreet);
        locationPackage.latitude = location.mLatitude;
        locationPackage.longitude = location.mLongitude;

        return locationPackage;
    }

    /**
     * Each A/B config entry becomes one Experiment with the same name and value. A null map yields
     * an empty array, never null.
     */
    private ClientBase.Experiment[] buildExperiments() {
        List<ClientBase.Experiment> experiments = new ArrayList<>();
        Map<String, String> map = this.agent.abTestConfig();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                ClientBase.Experiment experiment = new ClientBase.Experiment();
                experiment.name = entry.getKey();
                experiment.value = entry.getValue();
                experiments.add(experiment);
            }
        }
        return experiments.toArray(new ClientBase.Experiment[0]);
    }

    /**
     * Maps a numeric platform code to its name. Codes outside 0 to 10 give an empty string.
     */
    public static String getPlatformString(int platform) {
        switch (platform) {
            case 9:
                return "OUTSIDE_IOS_H5";
            case 8:
                return "OUTSIDE_ANDROID_H5";
            case 6:
                return "ANDROID_PHONE_H5";
            case 10:
                return "PC_WEB";
            case 5:
                return "WINDOWS_PC";
            case 4:
                return "IPAD";
            case 3:
                return "IPHONE";
            case 7:
                return "IPHONE_H5";
            case 2:
                return "ANDROID_PAD";
            case 1:
                return "ANDROID_PHONE";
            case 0:
                return "UNKNOWN_PLATFORM";
            default:
                return "";
        }
    }

    /**
     * Maps a product name to its numeric code. Any name not listed gives 0.
     */
    private static int getProductCode(String productName) {
        switch (productName) {
            case "KUAISHOU":
                return 1;
            case "KUAISHOU_GAME_EXTENSION":
                return 2;
            case "KUAISHOU_LIVE_MATE":
                return 3;
            case "KUAISHOU_VIDEO_EDITOR":
                return 4;
            case "COSMICVIDEO":
                return 5;
            case "GETKWAI":
                return 6;
            case "DOUTIAN":
                return 7;
            case "WEB_GAME":
                return 8;
            case "ACFUN_APP":
                return 9;
            case "ACFUN_WEB":
                return 10;
            case "GAME_DOUDIZHU":
                return 11;
            case "WECHAT_SMALL_APP":
                return 12;
            case "NEBULA":
                return 13;
            case "KWAI_GAME_LIVE_PLUGIN":
                return 14;
            case "ACFUN_GAME_CENTER":
                return 15;
            case "GAME_DIANDIANXIAO":
                return 16;
            case "THANOS":
                return 17;

            default:
                return 0;
        }
    }

    /**
     * Safety id used when the config supplies none.
     */
    private static String defaultSafetyId() {
        return "";
    }

    /**
     * Below API 23, permissions are granted at install, so no runtime check is needed.
     */
    private static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Always granted for API<23.
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The order of checks matters. No connection gives 1, connected but no active network info
     * gives 0, and Wi-Fi gives 2, all before the mobile type is asked for. Mobile then maps 2g to
     * 5, 3g to 4 and 4g to 3, with any other string giving 6.
     */
    private static int getNetworkType(Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return 1;
        }
        if (NetworkUtils.getActiveNetworkInfo(context) == null) {
            return 0;
        }

        if (NetworkUtils.isWifiConnected(context)) {
            return 2;
        }

        String networkType = NetworkUtils.getNetworkType(context);
        switch (networkType) {
            case "2g":
                return 5;
            case "3g":
                return 4;
            case "4g":
                return 3;
            default:
                return 6;
        }
    }

    private static void logSaveError(Throwable e) {
        Log.d(TAG, "Save androidId failed: ", e);
    }

    private static void logSaveSuccess(Boolean result) {
        Log.d(TAG, "Successfully save androidId to sdcard : " + result);
    }

    /**
     * Runs inside fromCallable. A missing permission returns false and is logged as a success. An
     * unmounted state throws, which reaches logSaveError.
     */
    private static Boolean writeAndroidIdToSdcard(Context context, String androidId) {
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File configFile = new File(Environment.getExternalStorageDirectory(), CONFIG_FILE_NAME);
            FileUtils.write(configFile, androidId, Charsets.UTF_8, false);
            return true;
        } else {
            throw new IllegalStateException("Invalid state: " + state);
        }
    }

}
