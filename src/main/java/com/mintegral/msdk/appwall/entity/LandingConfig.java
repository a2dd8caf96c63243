/*
 * Parses the landing settings object into one config that holds its tabs, each parsed by
 * AppWallTemplate.parse. Exceptions are swallowed, so parse always returns an instance.
 */
package com.mintegral.msdk.appwall.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LandingConfig {

    private String landingMode;
    private String landingUrl;
    private String unitId;
    private List<AppWallTemplate> tabs;
    private int ttcType;
    private long currentTime;


    public final int getTtcType() {
        return ttcType;
    }

    public final String getUnitId() {
        return unitId;
    }

    public final String getLandingMode() {
        return landingMode;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final List<AppWallTemplate> getTabs() {
        return tabs;
    }

    /**
     * A null config throws at the first optString, so the caller gets an instance whose fields are
     * all null or 0, including ttcType.
     */
    public static LandingConfig parse(JSONObject config) {
        LandingConfig landingCnfig = null;
        try {
            landingCnfig = new LandingConfig();
            landingCnfig.landingMode = config.optString("landing_mode");
            landingCnfig.landingUrl = config.optString("landing_url");
            landingCnfig.unitId = config.optString("unit_id");
            // When ttc_type is absent the value is 2, whereas UnitConfig reads 0 for the same key.
            landingCnfig.ttcType = config.optInt("ttc_type", 2);
            landingCnfig.currentTime = config.optLong("current_time");
            JSONArray templates = config.optJSONArray("tabs");
            if (templates != null && templates.length() > 0) {
                List<AppWallTemplate> templateList = new ArrayList<>();
                for (int i = 0; i < templates.length(); i++) {
                    // An entry that is not an object adds a null element, so the list length
                    // always matches the array length.
                    templateList.add(AppWallTemplate.parse(templates.optJSONObject(i)));
                }
                landingCnfig.tabs = templateList;
            }
        } catch (Exception e2) {
        }
        return landingCnfig;
    }
}
