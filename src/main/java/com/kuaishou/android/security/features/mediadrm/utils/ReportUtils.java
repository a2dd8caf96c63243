/*
 * Builds telemetry payloads as JSON objects with keys "0" through "9" and hands them to
 * NetworkReporter under one of two event ids. reportWithCounts sends under 800102 with a
 * caller-supplied count, while reportWithCount sends under 800103 with an empty count slot and an
 * extra info string. Both use the same field order, and both print and swallow any Throwable.
 */
package com.kuaishou.android.security.features.mediadrm.utils;

import com.kuaishou.android.security.base.util.NetworkReporter;

import org.json.JSONObject;

public class ReportUtils {
    private static final String EVENT_ID_800102 = "800102";
    private static final String EVENT_ID_800103 = "800103";
    private static final String PLATFORM_NAME = "ANDROID";

    /**
     * Positional keys: 0 holds the fixed string "0.0.2", then 1 step, 2 name, 3 url, 4 platform, 5
     * params, 6 code, 7 cost, 8 count and 9 attachments. Swapping keys moves values between
     * fields.
     */
    private static final String KEY_ARG0 = "0";
    private static final String KEY_ARG1 = "1";
    private static final String KEY_ARG2 = "2";
    private static final String KEY_ARG3 = "3";
    private static final String KEY_ARG4 = "4";
    private static final String KEY_ARG5 = "5";
    private static final String KEY_ARG6 = "6";
    private static final String KEY_ARG7 = "7";
    private static final String KEY_ARG8 = "8";
    private static final String KEY_ARG9 = "9";


    /**
     * The two send methods differ only in event id; the other arguments to NetworkReporter.report
     * are fixed.
     */
    public static void sendReport800102(String msg) {
        NetworkReporter.report(EVENT_ID_800102, msg, true, "4.10.1.235.053fd2d3", false);
    }

    public static void reportWithCounts(String step, String name, String url, String code, String params, int cost, int count, String attaches) {
        try {
            JSONObject info = new JSONObject();
            info.put(KEY_ARG0, "0.0.2");
            info.put(KEY_ARG1, step);
            info.put(KEY_ARG2, name);
            info.put(KEY_ARG3, url);
            info.put(KEY_ARG4, PLATFORM_NAME);
            info.put(KEY_ARG5, params);
            info.put(KEY_ARG6, code);
            info.put(KEY_ARG7, cost);
            info.put(KEY_ARG8, count);
            info.put(KEY_ARG9, attaches);
            sendReport800102(info.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sendReport800103(String msg) {
        NetworkReporter.report(EVENT_ID_800103, msg, true, "4.10.1.235.053fd2d3", false);
    }

    /**
     * PerformanceMonitor.uploadPerformanceInfo calls this with its stage-duration JSON as info;
     * slot 8 is sent as an empty string because this variant carries no count.
     */
    public static void reportWithCount(String step, String name, String url, String code, String params, int cost, String info) {
        try {
            JSONObject profile = new JSONObject();
            profile.put(KEY_ARG0, "0.0.2");
            profile.put(KEY_ARG1, step);
            profile.put(KEY_ARG2, name);
            profile.put(KEY_ARG3, url);
            profile.put(KEY_ARG4, PLATFORM_NAME);
            profile.put(KEY_ARG5, params);
            profile.put(KEY_ARG6, code);
            profile.put(KEY_ARG7, cost);
            profile.put(KEY_ARG8, "");
            profile.put(KEY_ARG9, info);
            sendReport800103(profile.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
