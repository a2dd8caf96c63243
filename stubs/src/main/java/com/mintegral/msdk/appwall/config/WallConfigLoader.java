/* Stand-in for the missing class WallConfigLoader of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.config;

import com.mintegral.msdk.appwall.entity.LandingConfig;

public class WallConfigLoader {
    public static void init() {
    }
    public static LandingConfig getDefaultConfig() {
        return null;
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
