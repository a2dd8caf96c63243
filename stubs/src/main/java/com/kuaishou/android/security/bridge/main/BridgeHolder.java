/*
 * Stand-in for the security sdk's native bridge to the host app's security session. No bridge
 * is present here, so it reports itself disabled.
 */
package com.kuaishou.android.security.bridge.main;

public class BridgeHolder {

    private static final BridgeHolder INSTANCE = new BridgeHolder();

    public static BridgeHolder getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }
}
