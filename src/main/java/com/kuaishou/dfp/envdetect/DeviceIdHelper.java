/*
 * Wraps reads and writes of system settings, logging and absorbing every throwable: a failed read
 * gives null and a failed write gives false. The method that reads the debugging switches builds a
 * small JSON object, and if anything fails on the way it gives an empty string.
 */
package com.kuaishou.dfp.envdetect;

import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

import com.kuaishou.dfp.core.Logger;

import org.json.JSONObject;

/**
 * System settings access for the did backup, and the debugging state of the device.
 */
public class DeviceIdHelper {

    public static String getSetting(Context context, String key) {
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Throwable e) {
            Logger.printTrace(e);
            // Null covers both a missing key and a failed read, so callers cannot tell the two
            // apart.
            return null;
        }
    }

    /**
     * Needs the WRITE_SETTINGS grant; without it nothing is written.
     */
    public static boolean putSetting(Context context, String key, String value) {
        try {
            return Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Throwable e) {
            Logger.printTrace(e);
            // A false result covers both a refused write and a write that the provider did not
            // apply.
            return false;
        }
    }

    /**
     * {"adb":0|1,"dev":0|1,"debugger":0|1}: adb, developer options and an attached debugger.
     */
    public static String getEnvState(Context context) {
        try {
            JSONObject state = new JSONObject();
            // Each switch reads as 0 when the setting is missing, so a device without that setting
            // reports the switch as off.
            state.put("adb", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
            state.put("dev", Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
            // Checks only whether a debugger is attached to this process.
            state.put("debugger", Debug.isDebuggerConnected() ? 1 : 0);
            return state.toString();
        } catch (Throwable e) {
            Logger.printTrace(e);
            // Any failure gives an empty string instead of partially built JSON.
            return "";
        }
    }
}
