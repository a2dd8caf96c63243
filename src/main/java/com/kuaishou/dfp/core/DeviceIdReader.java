/*
 * Looks up a stored device identifier in three places, in order: a system setting, the app's
 * private preferences, and a file on shared storage. It returns the first non-null value it finds.
 * All three lookups use the same key string idKey, as the setting name, the preference key and the
 * file name. The file is read only when both storage permissions are granted; any throwable is
 * logged and the result is null.
 */
package com.kuaishou.dfp.core;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceIdReader {

    private static final String idKey = "ZHVzY2Lk";

    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            deviceId = readSettingsId(context);
            if (deviceId != null) {
                return deviceId;
            }

            deviceId = readPrefsId(context);
            if (deviceId != null) {
                return deviceId;
            }

            // Without both permissions the file is never touched and null is returned straight
            // away.
            if (DeviceUtils.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                deviceId = readFileId();
                if (deviceId != null) {
                    return deviceId;
                }
            } else {
                return null;
            }

        } catch (Throwable t) {
            Logger.printTrace(t);
        }
        return null;
    }

    private static String readSettingsId(Context context) {
        return Settings.System.getString(
                context.getContentResolver(), idKey);
    }

    private static String readPrefsId(Context context) {
        String packageName = context.getPackageName();
        // The preferences file is named after the package plus "_dna". The default "NA" stands for
        // a missing key, so a stored value of exactly "NA" is also treated as absent.
        String result = context.getSharedPreferences(packageName + "_dna",
                Context.MODE_PRIVATE).getString(idKey, "NA");
        if (result.equals("NA")) {
            return null;
        }
        return result;
    }

    private static String readFileId() {
        String result = null;
        // Fixed path under /sdcard/Android, named by idKey.
        String path = "/sdcard/Android/" + idKey;
        FileInputStream fis = null;
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            File f = new File(path);
            // A directory at that path counts as no id; if nothing exists there at all, result
            // stays null.
            if (f.isDirectory()) {
                return null;
            }
            if (f.isFile()) {
                fis = new FileInputStream(f);
                streamReader = new InputStreamReader(fis);
                reader = new BufferedReader(streamReader);
                // Only the first line is used, and an empty file gives null.
                String s = reader.readLine();
                if (s != null) {
                    result = s;
                }
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip the
            // others.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                Logger.printTrace(e);
            }
            try {
                if (streamReader != null) {
                    streamReader.close();
                }
            } catch (IOException e) {
                Logger.printTrace(e);
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Logger.printTrace(e);
            }
        }
        return result;
    }

}
