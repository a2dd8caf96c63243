/*
 * Static helpers for the did flow: time and zone marks, network and SIM state, system properties
 * and shell output, storage paths, collection switches and background log upload. Readers catch
 * Throwable and return a fixed fallback such as "" or "unknown". The class also owns the retry
 * timer. updateRetrySchedule keeps at most one pending retry on its own handler thread, and after
 * each retry it reschedules itself while DidManager.retryScheduled stays true, using
 * DidManager.retryCount as the exponent of the delay.
 */
package com.kuaishou.dfp.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.device.Agent;
import com.kuaishou.dfp.device.AgreementManager;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Time, id, storage and environment helpers of the did flow, and the retry schedule of an
 * unfinished did request.
 */
public class DidTimeUtil {

    /**
     * Together with RETRY_MAX_MILLIS, these bound the retry delay: 30 s shifted left by the
     * clamped retry count, capped at 30 min.
     */
    private static final long RETRY_BASE_MILLIS = 30 * 1000L;
    private static final long RETRY_MAX_MILLIS = 30 * 60 * 1000L;
    /**
     * How long reportEnv waits for one accelerometer reading before it unregisters the sensor.
     */
    private static final long SENSOR_WAIT_MILLIS = 2000L;
    private static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * Created on first use with its own HandlerThread and reused for every retry; both fields are
     * only touched inside the synchronized updateRetrySchedule.
     */
    private static Handler retryHandler;
    private static Runnable pendingRetry;

    public static String generateId() {
        // A new random UUID on every call: 36 characters including the dashes.
        return UUID.randomUUID().toString();
    }

    public static String getToday() {
        // Eight digits, year then month then day, in the device's default zone; Locale.US keeps
        // the digits ASCII under any locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * "[zone id,raw offset in minutes]" of the default time zone.
     */
    public static String getTimeMark() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving, and the division is integer arithmetic, so New
        // York gives "[America/New_York,-300]" all year.
        return "[" + tz.getID() + "," + tz.getRawOffset() / 60000 + "]";
    }

    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, gives "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks carry the radio subtype, e.g. "mobile:LTE"; other types such as
                // ethernet return the platform's type name.
                return "mobile:" + info.getSubtypeName();
            }
            return info.getTypeName();
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "unknown";
        }
    }

    /**
     * The SIM state as the number TelephonyManager reports, "" without a telephony service.
     */
    public static String getK94Value(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : Integer.toString(tm.getSimState());
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    public static String getBuild() {
        return Build.DISPLAY;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The value of a system property, "" when it is unset or unreadable.
     */
    public static String normalize(String propertyName) {
        // An empty name is answered with "" without a lookup.
        if (TextUtils.isEmpty(propertyName)) {
            return "";
        }
        return HashUtils.getProperty(propertyName, "");
    }

    /**
     * Runs a shell command and returns its output, "" when it fails.
     */
    public static String queryValue(String command) {
        try {
            CommandResult result = ShellExecutor.execute(command, false, true);
            // Only a zero exit code with output counts; a non-zero exit or an exception gives "".
            if (result != null && result.exitCode == 0 && result.successMsg != null) {
                return result.successMsg;
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return "";
    }

    public static boolean hasTamperFlag() {
        // Either a build signed with test keys or ro.debuggable set to "1" counts; a missing
        // property is read as "0".
        return (Build.TAGS != null && Build.TAGS.contains("test-keys"))
                || "1".equals(HashUtils.getProperty("ro.debuggable", "0"));
    }

    /**
     * A stable id from a device value: the url-safe fingerprint of its digest.
     */
    public static String encode(String value) {
        return Base64Hasher.fingerprint(value);
    }

    /**
     * A rom id with null and the all-zero id mapped to "".
     */
    public static String normalizeId(String id) {
        if (id == null) {
            return "";
        }
        // Trimmed before the comparison, so "  abc " gives "abc", and a zero id padded with spaces
        // still maps to "".
        String trimmed = id.trim();
        return ZERO_ID.equals(trimmed) ? "" : trimmed;
    }

    /**
     * The 16-byte MD5 of the plain data, stored after the ciphertext.
     */
    public static byte[] checksum(byte[] content) throws Exception {
        return MessageDigest.getInstance("MD5").digest(content);
    }

    /**
     * Whether shared storage is readable without a runtime permission (before Android 6).
     */
    public static boolean isStorageAccessible() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isTargetRomEnabled() {
        // Same answer as isStorageAccessible.
        return isStorageAccessible();
    }

    /**
     * The shared storage root where the sdk keeps its files, or this app's own external folder.
     */
    public static File getStorageDir(Context context, boolean appOwn) {
        if (appOwn) {
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // internal files folder is used instead.
            File dir = context.getExternalFilesDir(null);
            return dir != null ? dir : context.getFilesDir();
        }
        return Environment.getExternalStorageDirectory();
    }

    public static String[] getFileNames(Context context) {
        String[] names = getStorageDir(context, false).list();
        // list() returns null when the folder is missing or unreadable; an empty array is returned
        // instead, so callers can always loop over the result.
        return names == null ? new String[0] : names;
    }

    public static boolean isAllowed(Context context, EnvPrefs prefs, String key) {
        // The context is not used, and a missing switch counts as allowed.
        return isAllowed(prefs, key, true);
    }

    public static boolean isAllowed(Context context, EnvPrefs prefs, String key, boolean defaultValue) {
        // The context is not used.
        return isAllowed(prefs, key, defaultValue);
    }

    /**
     * Whether an item may be collected: only after the user agreed, then by its switch ("1" on,
     * "0" off) or the default when no switch is stored.
     */
    public static boolean isAllowed(EnvPrefs prefs, String key, boolean defaultValue) {
        // Consent comes first, so even a stored "1" gives false before the user has agreed.
        if (!AgreementManager.getInstance().isAgreed()) {
            return false;
        }
        // A null prefs object acts like a missing switch and yields the default.
        String value = prefs == null ? "" : prefs.getValue(key);
        if ("1".equals(value)) {
            return true;
        }
        if ("0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public static void report(Context context, String eventId, String message) {
        report(context, eventId, message, false);
    }

    /**
     * Uploads one log event in the background; realtime events are sent even before the user
     * agreed.
     */
    public static void report(Context context, final String eventId, final String message, boolean realtime) {
        // Non-realtime events sent before consent are dropped, not queued for later.
        if (!realtime && !AgreementManager.getInstance().isAgreed()) {
            return;
        }
        com.kuaishou.dfp.d.thread.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Agent.getInstance().uploadLog(eventId, message);
            }
        });
    }

    /**
     * The environment report: engine and boot state (event 100108) and one accelerometer reading
     * (event 100109), each sent in the background.
     */
    public static void reportEnv(final Context context) {
        // Both tasks are queued and the method returns at once; the two tasks are not ordered
        // against each other.
        com.kuaishou.dfp.d.thread.TaskExecutor.getInstance().execute(new EnvReportTask(context));
        com.kuaishou.dfp.d.thread.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The latch is handed to the reading's handler, and this thread waits on it for at
                // most SENSOR_WAIT_MILLIS.
                java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
                SensorProbe probe = new SensorProbe(context,
                        new SensorReportHandler(latch, new org.json.JSONObject(), context));
                probe.registerSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
                try {
                    latch.await(SENSOR_WAIT_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the executor thread still sees it.
                    Thread.currentThread().interrupt();
                } finally {
                    // Unregistering in finally stops the sensor whether a reading arrived, the
                    // wait timed out or the thread was interrupted.
                    probe.unregisterSensors();
                }
            }
        });
    }

    /**
     * With reset, cancels the pending retry; otherwise schedules DidManager.retryRequest after a
     * delay that doubles with each retry (30 s up to 30 min).
     */
    public static synchronized void updateRetrySchedule(final Context context, int retryCount, boolean reset) {
        if (retryHandler == null) {
            HandlerThread thread = new HandlerThread("dfp-retry");
            thread.start();
            retryHandler = new Handler(thread.getLooper());
        }
        // Any queued retry is removed first, so at most one retry is ever pending, whether this
        // call resets or reschedules.
        if (pendingRetry != null) {
            retryHandler.removeCallbacks(pendingRetry);
            pendingRetry = null;
        }
        if (reset) {
            // A reset also sets DidManager.retryCount back to zero, so the next schedule starts
            // again at 30 s.
            DidManager.retryCount = 0;
            return;
        }
        // The count is clamped to 0..6 before the shift: 0 gives 30 s, 3 gives 240 s, 5 gives 960
        // s, and 6 gives 1920 s, which the cap below cuts to 1800 s; negative counts act as 0.
        long delay = RETRY_BASE_MILLIS << Math.min(Math.max(retryCount, 0), 6);
        pendingRetry = new Runnable() {
            @Override
            public void run() {
                // The count is raised before the request, so the next delay uses the new value:
                // after the first 30 s retry, the following one waits 60 s.
                DidManager.retryCount++;
                DidManager.getInstance(context).retryRequest(2);
                // Rescheduling happens only while DidManager.retryScheduled stays true; the
                // recursive call runs on the retry thread and takes the class lock again.
                if (DidManager.retryScheduled) {
                    updateRetrySchedule(context, DidManager.retryCount, false);
                }
            }
        };
        retryHandler.postDelayed(pendingRetry, Math.min(delay, RETRY_MAX_MILLIS));
    }
}
