/*
 * Queries ConnectivityManager and TelephonyManager for connection state, network kind and operator
 * name. Every entry point falls back to false, "unknown" or "" instead of throwing.
 * isNetworkConnected, isWifiConnected and getNetworkType each start from getActiveNetworkInfo, so
 * every call reads the current state anew.
 */
package com.kwai.middleware.azeroth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    @Nullable
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service yields null, just as a missing network does, so callers treat both
            // as offline.
            return manager != null ? manager.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            // no ACCESS_NETWORK_STATE permission
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile or other non-Wi-Fi transport returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", or "unknown" for a mobile network of another kind or none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A disconnected network reports "unknown", the same string as an unrecognized mobile
        // subtype, so a caller cannot tell the two apart.
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only a connected non-Wi-Fi network reaches this point. The subtype maps to a generation:
        // for example, NETWORK_TYPE_HSPAP gives "3g" and NETWORK_TYPE_LTE gives "4g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Any subtype not listed above, including an unknown one, lands here.
            default:
                return "unknown";
        }
    }

    /**
     * The SIM operator's name, or "" when there is none.
     */
    public static String getIspV2(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator name becomes "", so callers never see null.
            return manager != null ? TextUtils.emptyIfNull(manager.getSimOperatorName()) : "";
        } catch (Exception e) {
            // Any failure while getting the service or querying it also yields "".
            return "";
        }
    }
}
