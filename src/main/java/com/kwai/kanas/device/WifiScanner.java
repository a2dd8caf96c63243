/*
 * Reads Wi-Fi state from WifiManager into WifiRecord objects, which are serializable and carry
 * Gson annotations. It covers every access point in the latest scan results and the currently
 * connected network. It also builds a network configuration for an SSID and finds a saved one,
 * wrapping the SSID in double quotes to match the WifiConfiguration form. Scan results are always
 * read through getScanResults, which logs a failure and returns null; callers treat null as no
 * results.
 */
package com.kwai.kanas.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiScanner {

    /**
     * Builds a record for every access point in the latest scan results.
     */
    public static List<WifiRecord> getWifiScanResults(Context context) {
        // Returns an empty list, never null, when the WifiManager or its scan results are
        // unavailable.
        List<WifiScanner.WifiRecord> wifis = new ArrayList<>();
        List<ScanResult> scanResults = getScanResults(context);
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                WifiRecord record = new WifiRecord();
                record.ssid = scanResult.SSID;
                record.bssid = scanResult.BSSID;
                record.capabilities = scanResult.capabilities;
                record.level = scanResult.level;
                record.frequency = scanResult.frequency;
                // ScanResult.timestamp exists from API 17; on older versions the record's
                // timestamp stays 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    record.timestamp = scanResult.timestamp;
                }
                wifis.add(record);
            }
        }
        return wifis;
    }

    /**
     * get current connection wifi info, or null when not connected
     */
    public static WifiRecord currentConnectionRecord(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Only the COMPLETED supplicant state counts as connected; states such as scanning,
        // associating or disconnected return null.
        if (connectionInfo == null || connectionInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            return null;
        }

        List<ScanResult> results = getScanResults(context);
        if (results != null) {
            for (ScanResult result : results) {
                // WifiInfo.getSSID wraps a UTF-8 SSID in double quotes, while ScanResult.SSID does
                // not. Quotes are therefore stripped from both sides before comparing, so
                // "\"Office\"" and "Office" match. The BSSIDs must match too.
                if (connectionInfo.getBSSID() != null && result.BSSID != null &&
                        TextUtils.equals(connectionInfo.getBSSID().replace("\"", ""),
                                result.BSSID.replace("\"", "")) &&
                        connectionInfo.getSSID() != null && result.SSID != null &&
                        TextUtils.equals(connectionInfo.getSSID().replace("\"", ""),
                                result.SSID.replace("\"", ""))) {
                    WifiRecord record = new WifiRecord();
                    record.ssid = result.SSID;
                    record.bssid = result.BSSID;
                    record.capabilities = result.capabilities;
                    record.level = result.level;
                    record.frequency = result.frequency;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        record.timestamp = result.timestamp;
                    }
                    return record;
                }
            }
        }

        // With no matching scan result, the record is built from WifiInfo alone. Its SSID keeps
        // any quotes, capabilities stays null, and level and timestamp stay 0. Frequency is filled
        // only on API 21+.
        WifiRecord record = new WifiRecord();
        record.ssid = connectionInfo.getSSID();
        record.bssid = connectionInfo.getBSSID();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            record.frequency = connectionInfo.getFrequency();
        }
        return record;
    }

    @Nullable
    private static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        List<ScanResult> results = null;
        try {
            results = wifiManager.getScanResults();
        } catch (Exception e) {
            Log.e("kanas", "wifiManager.getScanResults() invoke failed", e);
        }

        return results;
    }

    /**
     * Key management NONE describes an open network; the cipher and protocol bits are set as well.
     * The SSID is quoted, the form WifiConfiguration expects for a plain-text SSID.
     */
    public static WifiConfiguration createWifiConfiguration(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        config.wepTxKeyIndex = 0;
        config.status = WifiConfiguration.Status.ENABLED;

        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        return config;
    }

    /**
     * Finds the saved network configuration whose SSID matches, or null if there is none.
     */
    public static WifiConfiguration findConfiguredNetwork(Context context, String ssid) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
        if (networkList == null) {
            return null;
        }

        for (WifiConfiguration config : networkList) {
            // The caller passes the bare SSID, and the stored SSID is compared in its quoted form.
            // The first match in list order is returned.
            if (config.SSID.equals("\"" + ssid + "\"")) {
                return config;
            }
        }

        return null;
    }

    /**
     * Gson keys equal the field names. The fixed serialVersionUID keeps Java serialization
     * compatible as long as the fields are unchanged.
     */
    public static final class WifiRecord implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("ssid")
        public String ssid;

        @SerializedName("bssid")
        public String bssid;

        @SerializedName("capabilities")
        public String capabilities;

        @SerializedName("level")
        public int level;

        @SerializedName("frequency")
        public int frequency;

        @SerializedName("timestamp")
        public long timestamp;
    }
}
