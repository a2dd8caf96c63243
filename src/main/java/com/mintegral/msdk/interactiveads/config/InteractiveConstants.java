/*
 * Process-wide static state shared by the interactive ad classes: preference keys for two request
 * counters, three status flags and a map of activities.
 */
package com.mintegral.msdk.interactiveads.config;

import android.app.Activity;

import java.util.HashMap;

public final class InteractiveConstants {
    public static String requestCountKeyA = "KEY_IA_REQ_A";
    public static String requestCountKeyB = "KEY_IA_REQ_B";
    public static boolean isPending = false;
    public static boolean isReady = false;

    public static boolean isShown = false;
    public static HashMap<String, Activity> activeActivities = new HashMap();

}
