/*
 * Keeps one lazily created singleton holding two readers, both built on the application context.
 * Each getter looks up the system service again on every call and asks it for one value. Nothing
 * is cached and nothing is caught inside these readers.
 */
package com.kuaishou.dfp.envdetect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Reads telephony and wifi identifiers straight from the system services. Each getter throws when
 * the service refuses, so callers fall back to their own lookup.
 */
public class ServiceBridge {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile ServiceBridge instance;
    public final Telephony telephony;
    public final SecondaryReader secondaryReader;

    private ServiceBridge(Context context) {
        // Uses the application context when there is one, so the singleton never keeps an activity
        // alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.telephony = new Telephony(app);
        this.secondaryReader = new SecondaryReader(app);
    }

    /**
     * Only the first caller's context is used. Contexts passed in later calls are ignored.
     */
    public static ServiceBridge getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceBridge.class) {
                if (instance == null) {
                    instance = new ServiceBridge(context);
                }
            }
        }
        return instance;
    }

    public static class Telephony {
        private final Context context;

        Telephony(Context context) {
            this.context = context;
        }

        private TelephonyManager manager() {
            // The service is looked up again on every call, so each getter sees the service's
            // current state.
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        public String getSerial() {
            return manager().getSimSerialNumber();
        }

        public String getSubscriber() {
            return manager().getSubscriberId();
        }
    }

    public static class SecondaryReader {
        private final Context context;

        SecondaryReader(Context context) {
            this.context = context;
        }

        private WifiInfo info() {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo();
        }

        public String getBssid() {
            return info().getBSSID();
        }

        public String getSsid() {
            String ssid = info().getSSID();
            // Removes every double quote, so a quoted name such as "home" comes back as home. A
            // null name stays null.
            return ssid == null ? null : ssid.replace("\"", "");
        }
    }
}
