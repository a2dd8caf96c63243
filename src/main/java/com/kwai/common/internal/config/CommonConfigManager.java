/*
 * Static facade that answers SDK configuration queries by checking, in turn, a runtime override
 * map, a registered GlobalConfigListener, an optional ConfigManagerDelegate, or ConfigTask and the
 * CommonConfig singleton. Each getter falls back to a fixed default such as null, false, "" or
 * "msdk" when its source is not set. Host code installs the listener and delegate through setters.
 * Because all state is held in static fields, those setters take effect for every later call in
 * the process. Callback methods pass events on to the listener and drop them when no listener is
 * registered.
 */
package com.kwai.common.internal.config;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.common.GlobalConfigListener;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.net.HttpProxy;
import com.kwai.common.internal.report.model.StaticsRelation;
import com.kwai.common.internal.web.IWebViewClientProxy;
import com.kwai.common.utils.DeviceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CommonConfigManager {

    // Runtime overrides, consulted before the fetched config
    private static Map<String, String> map = new HashMap<>();
    private static JSBridgeProxy sHookJsBridgeProxy;
    private static IWebViewClientProxy sWebViewClientProxy;
    private static GlobalConfigListener sGlobalConfigListener;

    /**
     * The value is stored as text through String.valueOf, so changeConfig("isFeedBackEnable",
     * true) stores "true". A null argument stores "null", which reads back as false.
     */
    public static void changeConfig(String key, Object o) {
        map.put(key, String.valueOf(o));
    }

    /**
     * The field is public, so a delegate assigned directly here behaves the same as one passed to
     * setDelegate.
     */
    public static ConfigManagerDelegate sDelegate;

    public static boolean needIdentifierCollection() {
        return ConfigTask.needIdentifierCollection();
    }

    public static void setupConfig() {
    }

    public static JSONObject getCommunicationOperator() {
        return ConfigTask.getCommunicationOperator();
    }

    public static void setDelegate(ConfigManagerDelegate delegate) {
        sDelegate = delegate;
    }

    public static String getCpName() {
        if (sDelegate != null) {
            return sDelegate.getCpName();
        }
        // Without a delegate the CP name defaults to "msdk", and the publish market below defaults
        // to "".
        return "msdk";
    }

    public static String getPublishMarket() {
        if (sDelegate != null) {
            return sDelegate.getPublishMarket();
        }
        return "";
    }

    public static boolean isFeedBackEnable() {
        // An override wins even when it reads as false. Boolean.valueOf yields true only for
        // "true" in any case, so a stored "1" counts as false.
        if (map.containsKey("isFeedBackEnable")) {
            return Boolean.valueOf(map.get("isFeedBackEnable"));
        } else
            return ConfigTask.isFeedBackEnable();
    }

    public static PWFreeType[] getPWFreeOperators() {
        // The listener is queried twice. Null comes back both when no listener is set and when the
        // listener has no operators.
        if (sGlobalConfigListener != null
                && sGlobalConfigListener.getPWFreeOperators() != null) {
            return sGlobalConfigListener.getPWFreeOperators();
        }

        return null;
    }
    public static Collection<String> getTempScope() {
        if (sGlobalConfigListener != null ) {
            return sGlobalConfigListener.getTempScope();
        }

        return null;
    }


    public static Collection<String> getWechatPayBugOsVersion() {
        return ConfigTask.getWechatPayBugOsVersion();
    }

    /**
     * The result always holds 4.4.3 and 4.4.4, with the listener's versions added on top. The set
     * removes duplicates, so a listener list of ["4.4.4", "5.0"] yields three entries.
     */
    public static Set<String> getWechatPayBugOsVersionBack() {
        Set<String> list = new HashSet<>();
        list.add("4.4.3");
        list.add("4.4.4");
        if (sGlobalConfigListener != null && sGlobalConfigListener.getWechatPayBugOsVersion() != null
        && sGlobalConfigListener.getWechatPayBugOsVersion().size() > 0) {
            for(String osVersion : sGlobalConfigListener.getWechatPayBugOsVersion()) {
                list.add(osVersion);
            }
        }
        return list;
    }
    public static Map<PWFreeType, PWFreeParam> getPWFreeParams() {
        if (sGlobalConfigListener != null
                && sGlobalConfigListener.getPWFreeParams() != null) {
            return sGlobalConfigListener.getPWFreeParams();
        }

        return null;
    }

    public static boolean isTestEnv() {
        if (sGlobalConfigListener != null) {
            return sGlobalConfigListener.isTestEnv();
        }
        return false;
    }

    public static boolean needFollowing() {
        if (sGlobalConfigListener != null) {
            return sGlobalConfigListener.needFollowing();
        }
        return false;
    }


    public static String getGlobalId() {
        if (sGlobalConfigListener != null) {
            return sGlobalConfigListener.getGlobalId();
        }
        return "";
    }

    public static String getAllInSdkVersion() {
        if (sGlobalConfigListener != null) {
            return sGlobalConfigListener.getAllInSDKVersion();
        }
        return "";
    }

    public static boolean isEnableCertActivity() {
        // The cert-activity flag is read only when the listener reports non-null PW-free
        // operators. Otherwise the method returns false.
        if (sGlobalConfigListener != null
                && sGlobalConfigListener.getPWFreeOperators() != null) {
            return sGlobalConfigListener.isEnableCertActivity();
        }

        return false;
    }

    public static HttpProxy getHttpProxy() {
        if (sGlobalConfigListener != null) {
            return sGlobalConfigListener.getHttpProxy();
        }
        return null;
    }

    public static JSBridgeProxy getJSBridgeProxy() {
        // A hook proxy, when present, takes precedence over the listener's bridge proxy.
        if (sHookJsBridgeProxy != null) {
            return sHookJsBridgeProxy;
        }
        if (sGlobalConfigListener != null) {
            return sGlobalConfigListener.getJsBridgeProxy();
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        // The listener's device id is used only when it is non-empty. A null or "" id falls back
        // to DeviceUtil.
        if (sGlobalConfigListener != null
                && !TextUtils.isEmpty(sGlobalConfigListener.getDeviceId())) {
            return sGlobalConfigListener.getDeviceId();
        } else {
            return DeviceUtil.getDeviceId(context);
        }
    }

    public static String getAppId() {
        return CommonConfig.getInstance().getAppId();
    }

    /**
     * Passing null makes every listener-backed getter return its default again.
     */
    public static void setGlobalConfigListener(GlobalConfigListener globalConfigListener) {
        sGlobalConfigListener = globalConfigListener;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sGlobalConfigListener != null) {
            // Permission results reach the listener unchanged.
            sGlobalConfigListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onGetAdultResult(int result) {
        if (sGlobalConfigListener != null) {
            sGlobalConfigListener.onGetAdultResult(result);
        }
    }

    public static void onStatisticsEvent(String eventId, HashMap<String, String> event) {
        if (sGlobalConfigListener != null) {
            sGlobalConfigListener.onStatistics(eventId, event);
        }
    }

    /**
     * This overload also passes the StaticsRelation to the listener's three-argument onStatistics.
     */
    public static void onStatisticsEvent(String eventId, HashMap<String, String> event, StaticsRelation staticsRelation) {
        if (sGlobalConfigListener != null) {
            sGlobalConfigListener.onStatistics(eventId, event, staticsRelation);
        }
    }

    public static void refreshConfig(Map<String, String> config){
        // Refreshing replaces values in the shared CommonConfig singleton, which getAppId and
        // toLiteConfig then read.
        CommonConfig.getInstance().refresh(config);
    }

    public static CommonConfig toLiteConfig() {
        return CommonConfig.getInstance().toLiteConfig();
    }

    public static void registerWebViewClientProxy(IWebViewClientProxy proxy){
        // A new registration replaces any earlier proxy. The getter below returns null until one
        // is registered.
        sWebViewClientProxy = proxy;
    }

    public static IWebViewClientProxy getWebViewClientProxy() {
        return sWebViewClientProxy;
    }

}
