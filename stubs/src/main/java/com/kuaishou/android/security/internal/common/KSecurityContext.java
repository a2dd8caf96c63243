/*
 * Stand-in for the security sdk's native context: it only keeps what Initialize was given.
 */
package com.kuaishou.android.security.internal.common;

import android.content.Context;

public class KSecurityContext {

    public enum Mode {
        SYNC,
        ASYNC
    }

    private static volatile Context context;
    private static volatile String appKey = "";
    private static volatile String appId = "";
    private static volatile String deviceId = "";
    private static volatile Mode mode = Mode.SYNC;

    public static void init(Context ctx, String key, String id, String device, Mode initMode) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appKey = key;
        appId = id;
        deviceId = device;
        mode = initMode;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static Mode getMode() {
        return mode;
    }
}
