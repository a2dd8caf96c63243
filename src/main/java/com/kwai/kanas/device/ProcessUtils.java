/*
 * Works out the current process name and whether it is the main process, meaning its name equals
 * the package name. The name is resolved lazily and kept in a static field. Resolution tries four
 * sources in order: Application.getProcessName on API 28+, /proc/<pid>/cmdline, reflection on
 * ActivityThread.currentProcessName, and the ActivityManager list of running processes. The first
 * non-empty result wins.
 */
package com.kwai.kanas.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

public class ProcessUtils {
    /**
     * A null or empty result is not kept, so a failed lookup is retried on the next call.
     */
    private static String cachedProcessName;

    @SuppressWarnings("WeakerAccess")
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // When the name cannot be determined, the process is treated as not the main one.
        if (TextUtils.isEmpty(processName)) {
            return false;
        }

        String mainProcessName = context.getPackageName();
        return TextUtils.equals(processName, mainProcessName);
    }

    @SuppressWarnings("WeakerAccess")
    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = resolveProcessName(context);
        }

        return cachedProcessName;
    }

    private static String resolveProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        int pid = Process.myPid();

        String fromCmd = readProcessCmdline(pid);
        if (!TextUtils.isEmpty(fromCmd)) {
            return fromCmd;
        }

        String fromActivityThread = getCurrentProcessName();
        if (!TextUtils.isEmpty(fromActivityThread)) {
            return fromActivityThread;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            // getRunningAppProcesses is called again for the loop; the first entry whose pid
            // matches and whose name is non-empty is returned.
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    String processName = process.processName;
                    if (!TextUtils.isEmpty(processName)) {
                        return processName;
                    }
                }
            }
        }

        // Null only when all four sources come up empty.
        return null;
    }

    private static String readProcessCmdline(int pid) {
        try {
            // A missing or unreadable file makes the catch below return null, so resolution moves
            // on to the next source.
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    // trim also removes NUL characters, which cmdline uses to separate and pad
                    // arguments, so a name like "com.example.app" followed by NULs comes out
                    // clean.
                    line = line.trim();
                }
                return line;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any Throwable, such as a missing class or method, or a non-String return, yields null.
     */
    private static String getCurrentProcessName() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method currentProcessNameMethod = activityThreadClass.getDeclaredMethod("currentProcessName");
            currentProcessNameMethod.setAccessible(true);
            Object processName = currentProcessNameMethod.invoke(null);

            if (processName instanceof String) {
                return (String) processName;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }
}
