/* Stand-in for the missing class DeviceUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;
import com.mintegral.msdk.video.js.activity.VideoWebViewActivity;

public class DeviceUtil {
    public static String getModel() {
        return null;
    }
    public static String getOsVersion() {
        return null;
    }
    public static String getImei(Context a0) {
        return null;
    }
    public static String getAndroidId(Context a0) {
        return null;
    }
    public static String getGoogleAdId() {
        return null;
    }
    public static int getNetworkType(Context a0) {
        return 0;
    }
    public static String getNetworkTypeName(Context a0, int a1) {
        return null;
    }
    public static String getUserAgent(Context a0) {
        return null;
    }
    public static String getOaid(Context a0) {
        return null;
    }
    public static int getDisplayWidth(VideoWebViewActivity a0) {
        return 0;
    }
    public static int getDisplayHeight(VideoWebViewActivity a0) {
        return 0;
    }
    public static boolean hasNavigationBar(VideoWebViewActivity a0) {
        return false;
    }
    public static int getNavigationBarSize(VideoWebViewActivity a0) {
        return 0;
    }
    public static int getScreenWidth(Object a0) {
        return 0;
    }
    public static int getScreenHeight(VideoWebViewActivity a0) {
        return 0;
    }
    public static String getDeviceInfo(VideoWebViewActivity a0) {
        return null;
    }
    public static String getGaid() {
        return null;
    }
    public static String getNetworkTypeName(Context a0) {
        return null;
    }
    public static boolean isWifi(Context a0) {
        return false;
    }
}
