/*
 * Parses a template's feed settings into per-source ids, a frame count and two integer lists read
 * from JSON arrays. Any exception, such as a non-numeric array entry, is swallowed. parse then
 * returns the instance with only the fields set before the failure.
 */
package com.mintegral.msdk.appwall.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnitConfig {
    private String unitId;      // 子unitId
    private String fbPlacementId;   // facebook PlacementId
    /**
     * This default is used when frameNum is absent or 0.
     */
    private int frameNum = 3;   // 选取广告帧 默认 3
    private String admobUnitId;
    private List<Integer> adSourceList;
    private List<Integer> adSourceTimeout;
    private String myTargetSlotId;
    private int ttcType;
    private boolean ctaMove; // 按钮是否移动

    public final String getUnitId() {
        return unitId;
    }

    public final String getFbPlacementId() {
        return fbPlacementId;
    }

    public final List<Integer> getAdSourceList() {
        return adSourceList;
    }

    public static UnitConfig parse(JSONObject feed) {
        UnitConfig unitConfig = null;
        try {
            if (feed != null) {
                unitConfig = new UnitConfig();
                unitConfig.unitId = feed.optString("unitId");
                unitConfig.fbPlacementId = feed.optString("fbPlacementId");
                unitConfig.admobUnitId = feed.optString("admobUnitId");
                // optInt gives 0 for a missing key, so {} and {"frameNum":0} both yield 3.
                // {"frameNum":5} yields 5, and negative values are kept.
                if (feed.optInt("frameNum") == 0) {
                    unitConfig.frameNum = 3;
                } else {
                    unitConfig.frameNum = feed.optInt("frameNum");
                }
                List<Integer> adSourceList = null;
                JSONArray adSourceArray = feed.optJSONArray("adSourceList");
                // A missing or empty array leaves the list null rather than empty, so callers of
                // getAdSourceList must handle null.
                if (adSourceArray != null && adSourceArray.length() > 0) {
                    adSourceList = new ArrayList<>();
                    for (int i = 0; i < adSourceArray.length(); i++) {
                        // getInt throws for an entry that is not a number. That ends parse and
                        // leaves this list and every later field unset.
                        adSourceList.add(adSourceArray.getInt(i));
                    }
                }
                unitConfig.adSourceList = adSourceList;
                List<Integer> adSourceTimeout = null;
                JSONArray adTimeOut = feed.optJSONArray("ad_source_timeout");
                if (adTimeOut != null && adTimeOut.length() > 0) {
                    adSourceTimeout = new ArrayList<>();
                    for (int i = 0; i < adTimeOut.length(); i++) {
                        adSourceTimeout.add(adTimeOut.getInt(i));
                    }
                }
                unitConfig.adSourceTimeout = adSourceTimeout;
                unitConfig.myTargetSlotId = feed.optString("myTargetSlotId");
                unitConfig.ttcType = feed.optInt("ttc_type");
                unitConfig.ctaMove = feed.optBoolean("ctaMove");
            }
        } catch (Exception e2) {
        }
        return unitConfig;
    }

    public final boolean isCtaMove() {
        return ctaMove;
    }
}
