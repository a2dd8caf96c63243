/*
 * Holds one ad SDK id together with a list of (integer key, string) pairs parsed from a JSON
 * object whose keys are numbers.
 */
package com.kwai.allin.ad;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告渠道偏移配置
 */
public class ConfigADDrift {
    private int adSDK;
    private List<Pair<Integer, String>> adDetails = new ArrayList<>();

    /**
     * A null object leaves adSDK at 0 and the list empty. Keys that do not parse as int are
     * skipped: {"1":"a","x":"b"} yields only (1, "a"). Order follows the object's key iteration.
     */
    public ConfigADDrift(int adSDK, JSONObject jdKey) {
        if (jdKey == null) {
            return;
        }
        this.adSDK = adSDK;
        try {
            Iterator<String> iterator = jdKey.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jdKey.optString(key);
                try {
                    adDetails.add(Pair.create(Integer.parseInt(key), value));
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 广告商
     */
    public int getAdSDK() {
        return adSDK;
    }

    /**
     * 广告商对应的广告位及广告类型
     */
    public List<Pair<Integer, String>> getAdDetails() {
        return adDetails;
    }
}
