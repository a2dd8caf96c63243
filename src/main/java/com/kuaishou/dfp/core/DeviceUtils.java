/*
 * Static helpers shared by the collectors. Values sent to the server pass through encode, which
 * keeps "KWE"-prefixed markers unchanged, so an error marker is never encoded twice. Readers of
 * personal data check AgreementManager consent and the needed runtime permissions first, and
 * return an empty result when either is missing. Every reader catches Throwable and falls back to
 * "", false or an empty list, so one failing probe cannot end a collection round. Settings such as
 * the cache check and the change records live in EnvPrefs under the keys below.
 */
package com.kuaishou.dfp.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.dfp.device.AgreementManager;
import com.kuaishou.dfp.device.DidStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for the collected factors: value encoding, permission checks, did validation and the
 * device facts that several collectors share.
 */
public class DeviceUtils {

    /**
     * Consecutive egid request failures; a valid egid resets it.
     */
    public static int failureCount = 0;
    /**
     * Set while a did correction request waits for its answer.
     */
    public static volatile boolean isCorrecting = false;

    /**
     * isValidDid requires this prefix with at least one character after it.
     */
    private static final String DID_PREFIX = "ANDROID_";
    /**
     * EnvPrefs keys for the change-records JSON and for the switches read by isCacheCheckEnabled
     * and isEngineSaveEnabled.
     */
    private static final String KEY_CHANGE_RECORDS = "change_records";
    private static final String KEY_CACHE_CHECK = "cache_check";
    private static final String KEY_ENGINE_SAVE = "engine_save";

    /**
     * A collected value as it is sent: Base64 of its UTF-8 bytes without line breaks. Markers
     * starting with "KWE" stay as they are, and null becomes "".
     */
    public static String encode(String value) {
        // Null and "" both give "", so a missing value is sent as empty and never as "null".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.startsWith("KWE")) {
            return value;
        }
        try {
            // NO_WRAP keeps the result on one line: "ab" becomes "YWI=".
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Throwable e) {
            // The failure marker starts with "KWE", so encoding it again returns it unchanged.
            return "KWE_PE";
        }
    }

    public static String encodeOrDefault(String value, String defaultValue) {
        // The default is returned as given and is not encoded, while a non-empty value is encoded
        // exactly as encode does.
        return TextUtils.isEmpty(value) ? defaultValue : encode(value);
    }

    public static String encodeValue(String value) {
        return encode(value);
    }

    public static String encodeValue(String value, String defaultValue) {
        return encodeOrDefault(value, defaultValue);
    }

    /**
     * Every listed permission must be granted; an empty array passes, and a null context or a null
     * array fails.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // Using this process's own pid and uid asks about this app, not about a caller.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return hasAllPermissions(context, permissions);
    }

    /**
     * One granted permission is enough; an empty array returns false.
     */
    public static boolean hasAnyPermission(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * A did is "ANDROID_" followed by the id itself; its tag is a number such as "1" or "-2".
     */
    public static boolean isValidDid(String did, String tag) {
        // For example, ("ANDROID_1a2b", "-2") passes, while "ANDROID_" alone or a tag of "1.5"
        // fails, because the whole tag must be an optional minus sign followed by digits.
        return !TextUtils.isEmpty(did) && did.startsWith(DID_PREFIX) && did.length() > DID_PREFIX.length()
                && !TextUtils.isEmpty(tag) && tag.matches("-?\\d+");
    }

    /**
     * The id that ties stored data to this device: the system's android id.
     */
    public static String getMagicId(Context context) {
        try {
            // A null id becomes "", and so does any failure, so callers can compare the result
            // without a null check.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    /**
     * True when the stored did was saved on another device, e.g. after a data restore.
     */
    public static boolean isCloned(Context context) {
        try {
            // With no stored did data there is nothing to compare, so the answer is false.
            String data = new DidStore(context).getDidData();
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            // The stored magic id is compared with the current android id. An empty stored value
            // counts as not cloned, and data that does not parse lands in the catch and gives
            // false.
            String magic = new JSONObject(data).optString("cache_m_did", "");
            return !TextUtils.isEmpty(magic) && !magic.equals(getMagicId(context));
        } catch (Throwable e) {
            Logger.printTrace(e);
            return false;
        }
    }

    /**
     * True when this app runs in a cloned (dual app) space instead of the owner's data folder.
     */
    public static boolean isCloneApp(Context context) {
        try {
            // A data folder outside the owner's two usual paths counts as a clone:
            // "/data/user/10/<pkg>" gives true, "/data/user/0/<pkg>" gives false, and an empty
            // path gives false.
            String dataDir = context.getApplicationInfo().dataDir;
            return !TextUtils.isEmpty(dataDir) && !dataDir.startsWith("/data/data/")
                    && !dataDir.startsWith("/data/user/0/");
        } catch (Throwable e) {
            Logger.printTrace(e);
            return false;
        }
    }

    /**
     * A snapshot of the device kept beside the egid.
     */
    public static String getDeviceInfo(Context context) {
        try {
            // A null Build value leaves its key out, because JSONObject drops a key that is put
            // with null.
            JSONObject info = new JSONObject();
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("magic", getMagicId(context));
            return info.toString();
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    public static String getDeviceSignature() {
        // The fields are joined by "|" in a fixed order; a null field prints as "null".
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.HARDWARE + "|" + Build.FINGERPRINT;
    }

    public static String getBuildInfoString() {
        // Build.TIME is the build time in epoch milliseconds and prints as a plain number.
        return "[" + Build.DISPLAY + "," + Build.ID + "," + Build.TIME + "," + Build.TAGS + "]";
    }

    public static String getRawDeviceId(Context context) {
        try {
            // Needs both consent and READ_PHONE_STATE; without either, "" is returned before
            // TelephonyManager is touched.
            if (!AgreementManager.getInstance().isAgreed()
                    || !hasAllPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"})) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On newer platforms getDeviceId can throw SecurityException for ordinary apps; the
            // catch turns that into "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    public static String getSimOperatorName(Context context) {
        // Unlike getRawDeviceId, this read is not gated on consent or on a permission; a missing
        // telephony service gives "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    /**
     * "[total,available]" bytes of the shared storage, "" when it is not mounted.
     */
    public static String getSdInfo(Context context) {
        try {
            // Only MEDIA_MOUNTED passes, so storage that is mounted read-only also gives "".
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return "";
            }
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Both values are in bytes, e.g. "[64000000000,12000000000]".
            return "[" + fs.getTotalBytes() + "," + fs.getAvailableBytes() + "]";
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    /**
     * The visible cells as type, operator, area and cell id.
     */
    public static List<CellInfo> getCellInfoList(Context context) {
        // The list is created first, so every early exit, including a failure midway, returns the
        // cells gathered so far and never null.
        List<CellInfo> result = new ArrayList<>();
        try {
            // Consent plus either fine or coarse location is enough; without them the list stays
            // empty.
            if (!AgreementManager.getInstance().isAgreed() || !hasAnyPermission(context, new String[]{
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                return result;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<android.telephony.CellInfo> cells = tm == null ? null : tm.getAllCellInfo();
            if (cells == null) {
                return result;
            }
            for (android.telephony.CellInfo cell : cells) {
                CellInfo ci = new CellInfo();
                // Each supported type fills the operator, area and cell id from its own identity:
                // LTE uses tracking area and cell identity, GSM and WCDMA use location area and
                // cell id, and CDMA uses system, network and base station ids. An MCC of "310"
                // with an MNC of "260" gives the operator "310260".
                if (cell instanceof CellInfoLte) {
                    CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                    fill(ci, "lte", id.getMccString() + id.getMncString(), id.getTac(), id.getCi());
                } else if (cell instanceof CellInfoGsm) {
                    CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                    fill(ci, "gsm", id.getMccString() + id.getMncString(), id.getLac(), id.getCid());
                } else if (cell instanceof CellInfoWcdma) {
                    CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
                    fill(ci, "wcdma", id.getMccString() + id.getMncString(), id.getLac(), id.getCid());
                } else if (cell instanceof CellInfoCdma) {
                    CellIdentityCdma id = ((CellInfoCdma) cell).getCellIdentity();
                    fill(ci, "cdma", String.valueOf(id.getSystemId()), id.getNetworkId(), id.getBasestationId());
                } else {
                    // Other cell types are skipped before part5 is set, so they never appear in
                    // the result.
                    continue;
                }
                // part5 is "true" for the cell the device is registered on and "false" for
                // neighbouring cells.
                ci.part5 = String.valueOf(cell.isRegistered());
                result.add(ci);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return result;
    }

    private static void fill(CellInfo ci, String type, String operator, int area, long cellId) {
        ci.part1 = type;
        ci.part2 = operator;
        ci.part3 = String.valueOf(area);
        ci.part4 = String.valueOf(cellId);
    }

    /**
     * The package names of the installed apps.
     */
    public static List<String> collectStrings(Context context) {
        List<String> result = new ArrayList<>();
        try {
            // Without consent nothing is listed; with consent, the list covers only the packages
            // this app can see under the platform's package visibility rules.
            if (!AgreementManager.getInstance().isAgreed()) {
                return result;
            }
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                result.add(info.packageName);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return result;
    }

    /**
     * "package:version" of each installed app.
     */
    public static List<String> getAppSignatures() {
        List<String> result = new ArrayList<>();
        try {
            // Takes its context from AgreementManager rather than from a parameter, so before that
            // manager is initialized the list is empty.
            Context context = AgreementManager.getInstance().getAppContext();
            if (context == null || !AgreementManager.getInstance().isAgreed()) {
                return result;
            }
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                // Each entry ends in ",", e.g. "com.example:1.2,", so joining the entries with no
                // separator gives one comma-separated string; a null versionName prints as "null".
                result.add(info.packageName + ":" + info.versionName + ",");
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return result;
    }

    /**
     * Whether an egid was ever received on this install.
     */
    public static boolean hasPreviousRecord(Context context) {
        return new EnvPrefs(context).isEgidFetched();
    }

    /**
     * Whether a cached egid is checked for age and device before it is used; on unless the
     * setting says "0".
     */
    public static boolean isCacheCheckEnabled(Context context) {
        // Only a stored "0" turns the check off; any other value keeps it on.
        return !"0".equals(new EnvPrefs(context).getValue(KEY_CACHE_CHECK));
    }

    /**
     * Whether the egid file is also handed to the engine; on unless the setting says "0".
     */
    public static boolean isEngineSaveEnabled(Context context) {
        // Same rule as isCacheCheckEnabled, applied to its own key.
        return !"0".equals(new EnvPrefs(context).getValue(KEY_ENGINE_SAVE));
    }

    public static boolean isForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this process by its pid; if the process is not in the list, the answer is
            // false.
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    // Only IMPORTANCE_FOREGROUND counts, so a process that is visible but not
                    // focused, or one running a foreground service, gives false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is active but not yet connected counts as offline.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            Logger.printTrace(e);
            return false;
        }
    }

    /**
     * The stored factor change records (factor key to reason); clear drops them after reading.
     */
    public static TreeMap<String, String> loadChangeRecords(boolean clear) {
        // A TreeMap keeps the records sorted by key.
        TreeMap<String, String> records = new TreeMap<>();
        try {
            // Without the manager's context, nothing is read and nothing is cleared.
            Context context = AgreementManager.getInstance().getAppContext();
            if (context == null) {
                return records;
            }
            EnvPrefs prefs = new EnvPrefs(context);
            String stored = prefs.getValue(KEY_CHANGE_RECORDS);
            if (!TextUtils.isEmpty(stored)) {
                JSONObject json = new JSONObject(stored);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    records.put(key, json.optString(key, ""));
                }
            }
            // Clearing comes after reading, so the caller gets exactly the records that were
            // removed. If the stored text is not JSON, the parse throws first, the bad value
            // stays, and an empty map is returned.
            if (clear) {
                prefs.putValue(KEY_CHANGE_RECORDS, "", prefs.getStoredModified());
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return records;
    }

    public static String serializeChangeRecords(TreeMap<String, String> records) {
        // Null or empty input gives "", not "{}".
        if (records == null || records.isEmpty()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : records.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (Throwable e) {
            Logger.printTrace(e);
            // The marker starts with "KWE", so encode passes it through unchanged.
            return "KWE_PE";
        }
    }
}
