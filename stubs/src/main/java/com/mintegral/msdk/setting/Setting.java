/* Stand-in for the missing class Setting of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

public class Setting {
    public String getAuthorityUrl() {
        return null;
    }
    public long getCacheTimeout() {
        return 0;
    }
    public long getFallbackCacheTimeout() {
        return 0;
    }
}
