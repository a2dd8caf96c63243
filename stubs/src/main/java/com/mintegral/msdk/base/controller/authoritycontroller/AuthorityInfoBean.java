/* Stand-in for the missing AuthorityInfoBean of the Mintegral ad SDK (outside code): one status (1 granted, 0 not) per privacy key. */
package com.mintegral.msdk.base.controller.authoritycontroller;

import java.util.HashMap;
import java.util.Map;

public class AuthorityInfoBean {
    private static final String KEY_ALL_INFO = "authority_all_info";
    private static final String[] KEYS = {"authority_general_data", "authority_device_id", "authority_gps",
            "authority_imei_mac", "authority_android_id", "authority_applist", "authority_app_download",
            "authority_app_progress", "authority_serial_id", "authority_imsi_id", "authority_oaid_id"};
    private final Map<String, Integer> statuses = new HashMap<>();

    /** Any status other than 1 is stored as 0; the all-info key sets every key. */
    public void setStatus(String key, int status) {
        int value = status == 1 ? 1 : 0;
        if (KEY_ALL_INFO.equals(key)) {
            for (String k : KEYS) {
                statuses.put(k, value);
            }
        } else {
            statuses.put(key, value);
        }
    }

    public int getStatus(String key) {
        Integer status = statuses.get(key);
        return status == null ? 0 : status;
    }

    public int getAuthGenDataStatus() {
        return getStatus(KEYS[0]);
    }

    public int getAuthDeviceIdStatus() {
        return getStatus(KEYS[1]);
    }

    public int getAuthGpsStatus() {
        return getStatus(KEYS[2]);
    }

    public int getAuthImeiAndMacStatus() {
        return getStatus(KEYS[3]);
    }

    public int getAuthAndroidIdStatus() {
        return getStatus(KEYS[4]);
    }

    public int getAuthAppListStatus() {
        return getStatus(KEYS[5]);
    }

    public int getAuthAppDownloadStatus() {
        return getStatus(KEYS[6]);
    }

    public int getAuthAppProgressStatus() {
        return getStatus(KEYS[7]);
    }

    public int getAuthSerialIdStatus() {
        return getStatus(KEYS[8]);
    }

    public int getAuthImsiIdStatus() {
        return getStatus(KEYS[9]);
    }

    public int getAuthOaidStatus() {
        return getStatus(KEYS[10]);
    }
}
