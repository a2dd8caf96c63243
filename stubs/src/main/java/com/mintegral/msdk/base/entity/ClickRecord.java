/* Stand-in for the missing class ClickRecord of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.entity;

public class ClickRecord {
    public String getBaseUrl() {
        return null;
    }
    public String getClickId() {
        return null;
    }
}
