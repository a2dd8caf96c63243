/*
 * Static helpers that gather app, device and network details and keep small values in shared
 * preferences. Identifiers such as the device id, random id, IMEI and OAID are looked up in this
 * order: a static field first, then preferences, and only then the system. A newly found
 * identifier is written back so later calls and restarts return the same value. Most hardware and
 * network probes return a zero, empty or fixed sentinel unless PermissionRemindManager reports
 * privacy enabled. Many of them cache only a non-empty or positive result, so a blocked call is
 * retried later. Two preference files are used: "all_in_sdk" through the Context-taking private
 * helpers, and SP_NAME through the rest.
 */
package com.kwai.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.kwai.baseapi.AppManager;
import com.kwai.common.GlobalData;
import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A collection of utility methods, all static.
 */
public class DataUtil {
    private static final String TAG = "DataUtil";
    public static final String KEY_RANDOM_ID = "random_id";
    public static final String DEFAULT_GAID = "-1";
    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";
    /**
     * Default root under the shared external storage directory. setDirFilePath can replace it with
     * an app-specific path, and getRootDir reads whichever value is current, so the order of those
     * two calls decides where files go.
     */
    private static String DIR = Environment.getExternalStorageDirectory() + "/.AllInSdk/";
    /**
     * Index 0 holds the version name and index 1 the version code as text, both filled by
     * getPackageVersion.
     */
    private static String[] version = new String[2];
    private static String packageName;
    private static String deviceId;
    private static String appId;
    /**
     * In-memory caches for the identifiers; each getter checks its field before touching
     * preferences or the system.
     */
    private static String mRandomId;
    private static String mImei;
    private static String mOaid;
    private static String mUserAgent = "";
    private static String kwaiAndroidId = null;
    private static String deviceId_kanas = null;
    private static String googlePublicKey = "";
    private static String GAID = DEFAULT_GAID;
    /**
     * The listener computes -113 for an ASU of 0 or 99, so this value also serves as the reading
     * before any callback arrives and when there is no network.
     */
    private static int signalLevel = -113;
    private static long totalMemory = 0;
    /**
     * Set once the signal listener has been registered, so setPhoneStateListener skips
     * registration on later calls.
     */
    private static AtomicBoolean isSetPhoneStateListener = new AtomicBoolean();
    private static String cpuModel = "";
    private static int cpuCores = 0;
    private static int cpuFreq = 0;
    private static long diskTotalSpace = 0;
    private static long diskResidueSpace = 0;
    private static String localDNS = "";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_DEVICE_ID = "DeviceId";
    private static final String PF_KEY_HAS_UPLOAD_OAID = "KEY_HAS_UPLOAD_OAID";
    private static final String PF_KEY_HAS_UPLOAD_IMEI = "KEY_HAS_UPLOAD_IMEI";
    private static final String PF_KEY_GLOBAL_CONFIG = "KEY_GLOBAL_CONFIG";
    private static final String PF_KEY_CDN_DOWNLOAD = "KEY_CDN_DOWNLOAD";
    private static final String PF_KEY_LINK_APP_ID = "KEY_LINK_APPID";
    /**
     * Exactly 16 hexadecimal characters anchored at both ends, so find() behaves like a full
     * match.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
    /**
     * Preference file used by the public getSPValue/saveSPValue and by the upload flags, global
     * config and CDN record. The Context-taking private helpers use "all_in_sdk" instead.
     */
    private static final String SP_NAME = "all_config_channel";
    private static String globalId;
    private static volatile boolean isRequestIMEI = false;//是否已经从设备中拿到IMEI(控制是否应该再从设备中获取,防止过多获取IMEI,影响解析等逻辑)

    /**
     * The stored record is one JSON object mapping each id to its md5. This reads the whole
     * object, sets one key (overwriting an existing id) and writes the whole object back.
     */
    public static void saveCDNDownloadedStatistic(String id, String md5) {
        String statistic = getCDNDownloadedStatistic();
        JSONObject jsonObject;
        // If the stored text is not valid JSON, a fresh object is used instead, which drops
        // whatever entries the unreadable text held.
        if (!TextUtils.isEmpty(statistic)) {
            try {
                jsonObject = new JSONObject(statistic);
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }
        } else jsonObject = new JSONObject();
        try {
            jsonObject.put(id, md5);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        // apply commits to disk asynchronously, but the in-memory preferences change at once, so
        // an immediate getCDNDownloadedStatistic sees the new value.
        GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(PF_KEY_CDN_DOWNLOAD, jsonObject.toString()).apply();
    }

    /**
     * 将 id 对应的统计信息删除
     *
     * @param id
     */
    public static void deleteCDNDownloadedStatistic(String id) {
        // Nothing is written when no record exists. If the stored text fails to parse, the error
        // is logged and the stored value is left as it was. Removing an id that is not present
        // just rewrites the same object.
        String statistic = getCDNDownloadedStatistic();
        if (!TextUtils.isEmpty(statistic)) {
            try {
                JSONObject jsonObject = new JSONObject(statistic);
                jsonObject.remove(id);
                GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(PF_KEY_CDN_DOWNLOAD, jsonObject.toString()).apply();
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }
        }
    }

    public static void deleteCDNDownloadedStatistic() {
        // Writes an empty string rather than removing the key; getCDNDownloadedStatistic returns
        // "" either way, and the save path treats that as having no record.
        GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(PF_KEY_CDN_DOWNLOAD, "").apply();
    }

    public static String getCDNDownloadedStatistic() {
        return GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(PF_KEY_CDN_DOWNLOAD, "");
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static File getRootDir(Context context) {
        File dir = new File(DIR);
        // mkdir creates only the last level, so the parent of DIR must already exist. The
        // per-package folder is then made inside DIR.
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(dir, context.getPackageName());
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static void setDirFilePath(Context context) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // getExternalFilesDir can return null, which throws here. The exception is caught
                // and DIR keeps its previous value.
                DIR = context.getExternalFilesDir(null).getAbsolutePath() + "/.AllInSdk/";
                Flog.d(TAG, "setDirFilePath: " + DIR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getResFileDir(Context context) {
        // Each folder helper first calls the helper for its parent, so folders are created
        // parent-first: root, then res or log, then log/sdk or log/game.
        File resFileDir = new File(getRootDir(context), "res");
        if (!resFileDir.exists()) {
            resFileDir.mkdir();
        }
        return resFileDir;
    }

    public static File getLogRootDir(Context context) {
        File resFileDir = new File(getRootDir(context), "log");
        if (!resFileDir.exists()) {
            resFileDir.mkdir();
        }
        return resFileDir;
    }

    public static File getSDKLogDir(Context context) {
        // getLogRootDir runs first, so the log folder exists before mkdir creates sdk inside it.
        File resFileDir = new File(getLogRootDir(context), "sdk");
        if (!resFileDir.exists()) {
            resFileDir.mkdir();
        }
        return resFileDir;
    }

    public static File getGameAppLogDir(Context context) {
        File resFileDir = new File(getLogRootDir(context), "game");
        if (!resFileDir.exists()) {
            resFileDir.mkdir();
        }
        return resFileDir;
    }

    public static String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        // An empty name and a version code of 0 below stand for package info that could not be
        // read.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public static int getAppVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * Reads the info for the running package with no extra flags. Any failure, including a null
     * context, is logged and yields null.
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = GlobalData.getContext().getPackageManager()
                    .getPackageInfo(GlobalData.getContext().getPackageName(), 0);
        } catch (Throwable e) {
            Flog.e(TAG, "获取PackageInfo 信息错误" + e.getMessage());
        }
        return packageInfo;
    }

    public static String getRandomId() {
        // If both the field and the stored value in "all_in_sdk" are empty, a new id is generated
        // and saved so it survives restarts.
        if (!TextUtils.isEmpty(mRandomId)) return mRandomId;
        final Context context = GlobalData.getContext();
        mRandomId = getSPValue(context, KEY_RANDOM_ID);
        if (TextUtils.isEmpty(mRandomId)) {
            // Always non-empty because getRandomLong always returns a hex string, so the save
            // below runs whenever an id is generated.
            mRandomId = "ANDROID_" + getRandomLong();
            if (!TextUtils.isEmpty(mRandomId)) {
                saveSPValue(context, KEY_RANDOM_ID, mRandomId);
            }
        }
        return mRandomId;
    }

    private static String getRandomLong() {
        try {
            // randomLong returns a value in [0, 0x6fffffffffffffff), so the sum lies in
            // [0x1000000000000000, 0x7fffffffffffffff). The sum never overflows and always prints
            // as exactly 16 hex digits.
            final long random = randomLong(0x6fffffffffffffffL) + 0x1000000000000000L;
            return Long.toHexString(random);
        } catch (Throwable e) {
            // The fallback is the current time in hex, which is shorter than 16 digits and not
            // random.
            return Long.toHexString(System.currentTimeMillis());
        }
    }

    private static long randomLong(long bound) {
        // ThreadLocalRandom is used from API 21 on. Older releases scale nextDouble by bound - 1,
        // which also stays below bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection Since15
            return java.util.concurrent.ThreadLocalRandom.current().nextLong(bound);
        } else {
            return (long) (new Random().nextDouble() * (bound - 1));
        }
    }

    private static String getSPValue(Context context, String key) {
        // Reads the "all_in_sdk" file and returns null for a missing key, unlike the public
        // helpers, which return "".
        final SharedPreferences preferences = context.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    private static void saveSPValue(Context context, String key, String value) {
        final SharedPreferences preferences = context.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    private static boolean isLegalAndroidId(String androidId, boolean parseHex) {
        if (parseHex) {
            // Accepts only a non-null string of exactly 16 hex digits; both branches apply the
            // same check.
            return !TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find();
        }
        return !TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find();
    }

    private static String generateSoftDeviceId() {
        // An empty serial is replaced with "NA" so the formatted id always has both parts.
        String serialNumber = Build.SERIAL;
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = "NA";
        }
        try {
            final long random = randomLong(0x6fffffffffffffffL) + 0x1000000000000000L;
            // Produces ANDROID_<16 hex digits>_<serial>, for example ANDROID_<hex>_NA when there
            // is no serial.
            return String.format(SOFT_DID_FORMAT, Long.toHexString(random), serialNumber);
        } catch (Throwable e) {
            return String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), serialNumber);
        }
    }

    private static String getAndroidIdAsDeviceId(Context context) {
        // Returns "ANDROID_" plus the system Android ID only when it passes the 16-hex-digit
        // check. Otherwise it returns null, so getDeviceId falls through to a generated id.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isLegalAndroidId(id, true)) {
            return "ANDROID_" + id;
        }
        return null;
    }

    public static boolean validateApp(Context activity) {
        // The install check runs first and short-circuits. True requires the fixed package to be
        // installed and one of its signers to match in validateSignature.
        return isAppInstalled(activity, "com.smile.gifmaker") && validateSignature(activity);
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        // A null context or empty name counts as not installed, and NameNotFoundException leaves
        // info null, giving false.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null;
    }

    public static int getKwaiAppSupportAPILevel(Context context) {
        // Stays 0 when the package is missing, has no meta-data, or lacks the
        // authorizationSdkVersionNumber entry.
        int supportApiLevel = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.smile.gifmaker", PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                supportApiLevel = metaData.getInt("authorizationSdkVersionNumber", 0);
            }
            Log.i("Kwai Open Sdk", "kwai api level is " + supportApiLevel);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Kwai Open Sdk", "get kwai api level failed, " + e);
        }
        return supportApiLevel;
    }

    private static String getKwaiShowDeviceId(Context context) {
        // Two gates must pass before the provider query: the package installed with the expected
        // signature, then a support level above zero. If either fails, null is returned.
        boolean validate = validateApp(context);
        if (!validate) {
            return null;
        } else {
            String deviceId = null;
            int supportApiLevel = getKwaiAppSupportAPILevel(context);
            if (supportApiLevel <= 0) {
                return null;
            } else {
                try {
                    Uri uri = Uri.parse("content://com.yxcorp.gifshow.authorization.authProvider/data");
                    String[] projection = new String[]{"did"};
                    // Only the did column of the first row is read. The finally block closes the
                    // cursor even if reading throws, and any query failure leaves deviceId null.
                    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                deviceId = cursor.getString(cursor.getColumnIndex("did"));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                }

                return deviceId;
            }
        }
    }

    public static String getCpuModel() {
        // Only a non-empty result is cached, so a call made while privacy is disabled returns ""
        // and the next call tries again.
        if (!TextUtils.isEmpty(cpuModel)) {
            return cpuModel;
        }
        if (PermissionRemindManager.isPrivacyEnable()) {
            cpuModel = SystemUtil.getProperty("ro.hardware");
        }
        return cpuModel;
    }

    public static int getCpuCore() {
        // Follows the same cache-when-positive rule: 0 means not yet read or blocked by privacy,
        // and is retried on the next call.
        if (cpuCores > 0) return cpuCores;
        if (PermissionRemindManager.isPrivacyEnable()) {
            cpuCores = SystemUtil.getCpuCores();
        }
        return cpuCores;
    }

    public static int getCpuFreq() {
        if (cpuFreq > 0) return cpuFreq;
        if (PermissionRemindManager.isPrivacyEnable()) {
            cpuFreq = SystemUtil.getCpuFreq();
        }
        return cpuFreq;
    }

    public static long getAllMemory() {
        // Cached once positive. Reading needs both a context and enabled privacy; otherwise 0 is
        // returned.
        if (totalMemory > 0) return totalMemory;
        Context context = GlobalData.getContext();
        if (context != null && PermissionRemindManager.isPrivacyEnable())
            totalMemory = SystemUtil.getTotalMemory(context);
        return totalMemory;
    }

    public static int getProxyState() {
        Context context = GlobalData.getContext();
        // Returns 1 only when privacy is enabled, Wi-Fi is connected and a proxy is detected.
        // Every other case, including a missing context, gives 0.
        if (context != null && PermissionRemindManager.isPrivacyEnable() && NetworkUtil.isWIFIConnected(context)) {
            return !SystemUtil.isWifiProxy(context) ? 0 : 1;
        }
        return 0;
    }

    public static int getSignalLevel() {
        Context context = GlobalData.getContext();
        // The returned value is whatever the listener last computed, and losing the network resets
        // it to -113. The call that registers the listener still returns the old value until a
        // callback arrives.
        if (context != null && !NetworkUtil.hasNetwork(context)) {
            signalLevel = -113;
        }
        // Registration needs enabled privacy and happens at most once per process.
        if (context != null && PermissionRemindManager.isPrivacyEnable()) setPhoneStateListener(context);


        return signalLevel;
    }

    private static void setPhoneStateListener(Context context) {
        try {
            if (isSetPhoneStateListener.get()) {
                Log.d(TAG, "setPhoneStateListener :" + isSetPhoneStateListener);
                return;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        try {
                            int level = signalStrength.getGsmSignalStrength();
                            // Converts GSM ASU to dBm as 2 * ASU - 113, with 99 (unknown) treated
                            // as 0. For example, ASU 20 gives -73 and 99 gives -113.
                            signalLevel = (level == 99 ? 0 : level) * 2 - 113;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                // The flag is set only after listen returns, so if registration throws, a later
                // call tries again.
                isSetPhoneStateListener.set(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cached, unlike the total memory, so each call reads the current process memory.
     */
    public static long getAppMemory() {
        Context context = GlobalData.getContext();
        if (context != null && PermissionRemindManager.isPrivacyEnable())
            return SystemUtil.getProcessMemory(context);
        return 0;
    }

    public static long getResidueDisk() {
        // Cached once positive, so later calls return the first free-space reading rather than a
        // fresh one.
        if (diskResidueSpace > 0) return diskResidueSpace;
        if (PermissionRemindManager.isPrivacyEnable()) {
            diskResidueSpace = SdcardUtil.getResidueDisk();
        }
        return diskResidueSpace;
    }

    public static long getAllDisk() {
        if (diskTotalSpace > 0) return diskTotalSpace;
        if (PermissionRemindManager.isPrivacyEnable()) {
            diskTotalSpace = SdcardUtil.getAllDisk();
        }
        return diskTotalSpace;
    }

    public static String getLDNS() {
        // Cached once non-empty. The no-network branch only keeps the value empty; the lookup
        // below still runs when privacy is enabled.
        if (!TextUtils.isEmpty(localDNS)) return localDNS;
        Context context = GlobalData.getContext();
        if (context != null && !NetworkUtil.hasNetwork(context)) {
            localDNS = "";
        }
        if (context != null && PermissionRemindManager.isPrivacyEnable()) {
            try {
                localDNS = SystemUtil.getDns(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localDNS;
    }

    public static int getWifiRssi() {
        Context context = GlobalData.getContext();
        // -127 is returned when there is no context, privacy is off, or reading the Wi-Fi info
        // throws, for example on a null manager.
        if (context != null) {
            try {
                if (PermissionRemindManager.isPrivacyEnable()) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    return wifiInfo.getRssi();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -127;
    }

    public static String getFileSizeStr(long length) {
        // Picks the largest unit the length reaches, using 1024-based steps and two decimals in
        // the default locale. 1536 gives 1.50K, 5242880 gives 5.00M, and values below 1024 still
        // show in K, so 512 gives 0.50K.
        if (length >= 1024 * 1024 * 1024) {
            return String.format("%.2fG", (float) length / (float) (1024 * 1024 * 1024));
        } else if (length >= 1024 * 1024) {
            return String.format("%.2fM", (float) length / (float) (1024 * 1024));
        } else {
            return String.format("%.2fK", (float) length / (float) 1024);
        }
    }

    public static String getMacAddress() {
        Context context = GlobalData.getContext();
        // Empty when there is no context or privacy is off.
        return context != null && PermissionRemindManager.isPrivacyEnable() ? SystemUtil.getMacAddress(context) : "";
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getAppId() {
        // The config value is cached once non-empty; getChannel below is not cached and reads the
        // config on every call.
        if (TextUtils.isEmpty(appId)) {
            appId = CommonConfig.getInstance().getAppId();
        }
        return appId;
    }

    public static String getChannel() {
        return CommonConfig.getInstance().getChannel();
    }

    public static String getGaId() {
        return AppManager.getInstance().getGaId();
    }

    public static void setGaId(String id) {
        AppManager.getInstance().setGaId(id);
    }

    public static int getIMAppId() {
        final String value = getSPValue(PF_KEY_LINK_APP_ID);
        // Written only by setIMAppId as the decimal form of an int; a missing key reads as "" and
        // yields 0.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public static void setIMAppId(int appId) {
        saveSPValue(PF_KEY_LINK_APP_ID, String.valueOf(appId));
    }

    public static String getIMEI() {
        // The public getSPValue returns "" for a missing key, so trim cannot meet null here. A
        // stored IMEI wins over every gate below and also refreshes mImei.
        String imeiInSp = getSPValue(KEY_IMEI).trim();
        String imei;
        if (!TextUtils.isEmpty(imeiInSp)) {
            imei = imeiInSp;
            mImei = imei;
            return imei;
        }
        String globalConfig = getGlobalConfig();
        if (TextUtils.isEmpty(globalConfig)) {//globalConfig都没有配置的情况下,不允许获取IMEI
            return "";
        }
        boolean hasAgreePrivacy = PermissionRemindManager.getInstance().getPrivacyAgreeState();
        if (!hasAgreePrivacy && ConfigTask.isShowPrivacyDialog()) {//隐私协议弹窗未曾弹出过或后台配置弹窗且用户未同意，则不允许获取
            return "";
        }
        // The device is read at most once per process: the flag is set before the read, so an
        // empty result is not retried here. saveIMEI and updateImei read the device without this
        // flag.
        if (TextUtils.isEmpty(mImei) && !isRequestIMEI) {
            isRequestIMEI = true;
            mImei = NetworkUtil.getIMEIWithoutRequestPermission();//由用户主动同意且弹窗弹出完毕后才允许从设备中获取IMEI
        }
        return mImei;
    }

    public static void saveIMEI() {
        // Reads straight from the device without the config and privacy gates. Only a non-empty
        // value is stored, and once stored, getIMEI returns it first.
        String imei = NetworkUtil.getIMEIWithoutRequestPermission();
        Flog.d(TAG, "saveIMEI: " + imei);
        if (!TextUtils.isEmpty(imei)) {
            mImei = imei;
            saveSPValue(KEY_IMEI, imei);
        }
    }

    public static void updateImei() {
        // Fills the in-memory cache only when it is empty, and does not persist the value.
        if (TextUtils.isEmpty(mImei)) {
            mImei = NetworkUtil.getIMEIWithoutRequestPermission();
        }
    }

    public static void setOAID(String oaid) {
        // Persists only a non-empty value that differs from the cached one. The cache is always
        // replaced, so passing null or "" clears it in memory while the stored value stays.
        if (!TextUtils.isEmpty(oaid) && !oaid.equals(mOaid)) {
            saveSPValue("allin_sdk_oaid", oaid);
        }
        mOaid = oaid;
    }

    public static String getOaId() {
        // Double-checked load from storage. Because getSPValue returns "" for a missing key, mOaid
        // is non-null after the first load and storage is not read again unless setOAID(null)
        // clears it.
        if (mOaid == null) {
            synchronized (DataUtil.class) {
                if (mOaid == null) {
                    mOaid = getSPValue("allin_sdk_oaid");
                }
            }
        }
        return mOaid;
    }

    public static void markUploadIMEISuccess() {
        // These upload flags are only ever set to true here; nothing in this class resets them.
        GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(PF_KEY_HAS_UPLOAD_IMEI, true).apply();
    }

    public static boolean hasUploadIMEI() {
        return GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(PF_KEY_HAS_UPLOAD_IMEI, false);
    }

    public static void markUploadOAIDSuccess() {
        GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(PF_KEY_HAS_UPLOAD_OAID, true).apply();
    }

    public static boolean hasUploadOAID() {
        return GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(PF_KEY_HAS_UPLOAD_OAID, false);
    }

    public static void setGloablConfig(String value) {
        // The key carries the current channel as a suffix: channel "c1" stores under
        // KEY_GLOBAL_CONFIG_c1. Each channel therefore keeps its own config, and getGlobalConfig
        // only finds it under the same channel.
        GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(PF_KEY_GLOBAL_CONFIG + "_" + CommonConfig.getInstance().getChannel(), value).apply();
    }

    public static String getGlobalConfig() {
        // Returns empty when there is no context; getIMEI and getDeviceId treat that as not
        // configured.
        if (GlobalData.getContext() == null) return "";
        return GlobalData.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(PF_KEY_GLOBAL_CONFIG + "_" + CommonConfig.getInstance().getChannel(), "");
    }

    public static String getGlobalId() {
        String newId = "";
        // A non-empty cloud-mode id overrides the one set through setGlobalId.
        if (CloudRunMode.isOn()) {
            newId = CloudRunMode.getGlobalId();
        }
        return TextUtils.isEmpty(newId) ? globalId : newId;
    }

    public static void setGlobalId(String id) {
        globalId = id;
    }

    public static String getGooglePublicKey() {
        return googlePublicKey;
    }

    public static void setGooglePublicKey(String key) {
        googlePublicKey = key;
    }

    public static String getDeviceId() {
        final Context context = GlobalData.getContext();
        if (context == null) return "";
        // The gates run before the cache check, so even an already cached id is withheld while
        // they fail. With delayed app creation, nothing is returned until the user has agreed.
        if (PermissionRemindManager.getInstance().isDelayAppCreate() && !PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            return "";
        }
        // Under delayed Android ID, a stored global config is also required. If the config asks
        // for the privacy dialog, privacy must be enabled as well.
        if (GlobalData.isAndroidIdDelay()) {
            String config = getGlobalConfig();
            if (TextUtils.isEmpty(config)) {//globalConfig都没有配置的情况下,不允许获取deviceId
                return "";
            }
            //接入方有设置androidID延迟获取且为宿主调用是否有设置弹窗且后台配置弹窗,则不允许获取
            if (ConfigTask.isShowPrivacyDialog() && !PermissionRemindManager.isPrivacyEnable()) {
                return "";
            }
        }

        if (null != deviceId) {
            return deviceId;
        }
        Log.d(TAG, "getDeviceId getSPValue");
        // Lookup order is the id stored in "all_in_sdk", then the Android ID, then a generated
        // soft id. Each new id is saved under DeviceId so the same id comes back after a restart.
        deviceId = getSPValue(context, KEY_DEVICE_ID);

        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            deviceId = getAndroidIdAsDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                saveSPValue(context, KEY_DEVICE_ID, deviceId);
                return deviceId;
            } else {
                // The format always yields a non-empty string, so this branch always saves and
                // returns.
                deviceId = generateSoftDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    saveSPValue(context, KEY_DEVICE_ID, deviceId);
                    return deviceId;
                }
            }
        }
        return deviceId;
    }

    public static String getKwaiAndroidId() {
        // Caches only a non-empty id. An empty result returns "" and is retried on the next call,
        // repeating the install, signature and provider checks.
        if (!TextUtils.isEmpty(kwaiAndroidId)) {
            return kwaiAndroidId;
        } else {
            if (GlobalData.getContext() == null) {
                return "";
            }
            String id = getKwaiShowDeviceId(GlobalData.getContext());
            if (!TextUtils.isEmpty(id)) {
                kwaiAndroidId = id;
                return kwaiAndroidId;
            } else {
                return "";
            }
        }
    }

    public static String getDeviceModel() {
        return PermissionRemindManager.isPrivacyEnable() ? android.os.Build.MODEL : "";
    }

    public static String getDeviceRom() {
        return PermissionRemindManager.isPrivacyEnable() ? RomUtils.getRom() : "";
    }

    public static String getGameName() {
        Context context = GlobalData.getContext();
        // Prefers the name set in GlobalData, otherwise reads the app label resource. A null
        // context or a missing label throws, and the fixed default name is returned.
        if (!TextUtils.isEmpty(GlobalData.getAppName())) {
            return GlobalData.getAppName();
        } else {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int labelResId = info.applicationInfo.labelRes;
                return context.getResources().getString(labelResId);
            } catch (Exception e) {
                e.printStackTrace();
                return "快手游戏";
            }
        }
    }

    public static String getKanasId() {
        // Reflection chain: the static get(), then getConfig(), deviceId() and get() on each
        // result. A missing class or any failure is swallowed, and only a non-empty string is
        // cached, so null is returned and retried until the chain succeeds.
        if (TextUtils.isEmpty(deviceId_kanas)) {
            try {
                Class<?> kanasInstanceClazz = Class.forName("com.kwai.kanas.Kanas");
                if (kanasInstanceClazz != null) {
                    Object kanasInstance = ReflectUtil.callMethod(kanasInstanceClazz, null, "get", new Object[0]);
                    Object kanasConfig = ReflectUtil.callMethod(kanasInstanceClazz, kanasInstance, "getConfig");
                    if (kanasConfig != null) {
                        Object deviceIdProvider = ReflectUtil.callMethod(kanasConfig, "deviceId");
                        Object deviceId = null;
                        if (deviceIdProvider != null) {
                            deviceId = ReflectUtil.callMethod(deviceIdProvider, "get");
                        }
                        if (null != deviceId && !TextUtils.isEmpty((String) deviceId)) {
                            deviceId_kanas = (String) deviceId;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return deviceId_kanas;
    }

    /**
     * 获取GlobalData.getProperties()的内容
     *
     * @param key key
     * @return string
     */
    public static String getSDKConfig(String key, String defValue) {
        // getProperty with a default already returns defValue for a missing key, so value is null
        // only when defValue is null. GlobalData.getProperties() must be non-null.
        String value = GlobalData.getProperties().getProperty(key, defValue);
        if (value == null) {
            return defValue;
        }
        return value;
    }

    /**
     * 获取主刷包名
     */
    public static String getPackageName() {
        // Cached once non-empty; stays null while no context has been set.
        if (TextUtils.isEmpty(packageName) && null != GlobalData.getContext()) {
            packageName = GlobalData.getContext().getPackageName();
        }
        return packageName;
    }

    /**
     * 获取主包的版本名和版本号
     */
    public static String[] getPackageVersion() {
        // Filled only when a slot is empty and a context exists. The same shared array is returned
        // each time, so a caller writing into it changes what later callers see. On failure the
        // slots keep their previous contents.
        if ((TextUtils.isEmpty(version[0]) || TextUtils.isEmpty(version[1])) && null != GlobalData.getContext()) {
            try {
                PackageInfo pi = GlobalData.getContext().getPackageManager().getPackageInfo(GlobalData.getContext().getPackageName(), 0);
                version[0] = pi.versionName;
                version[1] = pi.versionCode + "";
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }
        }
        return version;
    }

    /**
     * 获取指定包名应用的签名
     */
    public static Signature[] getPackageSignature(Context context, String packageName) {
        // A null or empty name, any lookup failure, or missing package info all yield null.
        if (null == packageName || packageName.length() == 0) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Throwable e) {
            Log.e("PackageUtil", e.getMessage());
            return null;
        }
        if (null == packageInfo) {
            return null;
        } else {
            return packageInfo.signatures;
        }
    }

    public static boolean validateSignature(Context context) {
        Signature[] appSign = getPackageSignature(context, "com.smile.gifmaker");
        // Each signer's hex form from toCharsString is lowercased and compared with a fixed
        // constant, and one match is enough. A null or empty signature array fails with its own
        // log line.
        if (appSign != null && appSign.length != 0) {
            for (int i = 0; i < appSign.length; i++) {
                String signature = appSign[i].toCharsString().toLowerCase();
                if ("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163".equals(signature)) {
                    return true;
                }
            }

            Log.e("Kwai Open Sdk", "Signature check failed.");
            return false;
        } else {
            Log.e("Kwai Open Sdk", "Get signature failed");
            return false;
        }
    }

    public static boolean validateSignature(Context context, String myPackage) {
        // Same check as the one-argument form, applied to the given package against the same fixed
        // constant.
        Signature[] appSign = getPackageSignature(context, myPackage);
        if (appSign != null && appSign.length != 0) {
            for (int i = 0; i < appSign.length; i++) {
                String signature = appSign[i].toCharsString().toLowerCase();
                if ("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163".equals(signature)) {
                    return true;
                }
            }

            Log.e("Kwai Open Sdk", "Signature check failed.");
            return false;
        } else {
            Log.e("Kwai Open Sdk", "Get signature failed");
            return false;
        }
    }

    public static String getSPValue(String key) {
        // These public helpers use SP_NAME and read a missing key as "".
        return getSPValue(SP_NAME, key);
    }

    public static void saveSPValue(String key, String value) {
        saveSPValue(SP_NAME, key, value);
    }

    private static String getSPValue(String name, String key) {
        // Requires GlobalData.getContext() to be non-null.
        final SharedPreferences preferences = GlobalData.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    private static void saveSPValue(String name, String key, String value) {
        final SharedPreferences preferences = GlobalData.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    public static String getUserAgent(Context context) {
        try {
            // The default WebView user agent is fetched once and cached. If fetching throws,
            // mUserAgent stays "" and is tried again on the next call.
            if (TextUtils.isEmpty(mUserAgent)) mUserAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Encoded on every call with the platform default charset, so spaces become "+".
        return URLEncoder.encode(mUserAgent);
    }

    public static String getSDKVersion() {
        // The version string is fixed in code and does not come from the package info.
        return "1.29.4";
    }
}
