/*
 * Reads subscriber and device identifiers from TelephonyManager. getTelephonyManager returns null
 * when the runtime permission is missing on Android M and later. Every reader maps that null, a
 * null result or a thrown exception to an empty value.
 */
package com.kwai.middleware.azeroth.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone identifiers. Each is "" (or empty) without the READ_PHONE_STATE permission or when the
 * system refuses it.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class PhoneUtils {

    public static String getImsi(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        try {
            return manager != null ? TextUtils.emptyIfNull(manager.getSubscriberId()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        try {
            return manager != null ? TextUtils.emptyIfNull(manager.getDeviceId()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device id of every phone slot that has one.
     */
    public static List<String> getDeviceIds(Context context) {
        List<String> ids = new ArrayList<>();
        TelephonyManager manager = getTelephonyManager(context);
        if (manager == null) {
            return ids;
        }
        try {
            // Before API level M there is no per-slot query, so the code assumes one slot and uses
            // the single-id getDeviceId.
            int slots = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? manager.getPhoneCount() : 1;
            for (int slot = 0; slot < slots; slot++) {
                String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? manager.getDeviceId(slot) : manager.getDeviceId();
                // Null or empty slot ids are skipped, so the list can be shorter than the slot
                // count, or empty.
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        } catch (Exception e) {
            // refused by the system
        }
        // If a later slot throws, the ids already gathered from earlier slots are still returned.
        return ids;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // Below M, permissions are granted at install time, so no runtime check is made. The
        // manager can still refuse a call, and each reader catches that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
