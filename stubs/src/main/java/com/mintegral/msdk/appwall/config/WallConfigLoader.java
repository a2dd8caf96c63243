/* Stand-in for the missing class WallConfigLoader of the Mintegral ad SDK (outside code): the ad service's wall settings are not fetched, so every unit gets the default: the wall in tabs, with no tab configured. */
package com.mintegral.msdk.appwall.config;

import com.mintegral.msdk.appwall.entity.LandingConfig;

import org.json.JSONObject;

public class WallConfigLoader {
    public static void init() {
    }
    public static LandingConfig getDefaultConfig() {
        return LandingConfig.parse(new JSONObject());
    }
    public static void prepare() {
    }
    public static LandingConfig getConfig(String a0, String a1) {
        return null;
    }
    public static LandingConfig loadConfig(String a0, String a1) {
        return null;
    }
}
