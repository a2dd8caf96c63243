/*
 * Holds config values for policy code 1 in a map that the file-load callback fills and logout
 * clears, so file values last until the login state changes. On login, the source id is stored as
 * a key with the cookie as its value, in the same map that getData reads.
 */
package com.kwai.common.ab.policy;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登出时生效
 */
public class LoginStatusChangePolicy extends IPolicy {
    private static final int POLICY_VALUE = 1;

    Map<String, Object> mData = new HashMap<>();

    @Override
    public boolean process(int value) {
        if (POLICY_VALUE == value) {
            return true;
        }
        return false;
    }

    @Override
    public Object getData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mData.get(key);
    }

    @Override
    public void onLoadConfigFromFile(String key, Object value) {
        super.onLoadConfigFromFile(key, value);
        mData.put(key, value);
    }

    @Override
    public void onLogout() {
        super.onLogout();
        mData.clear();

    }

    @Override
    public void onLogin(String currentSourceId, Object cookie) {
        super.onLogin(currentSourceId, cookie);
        mData.put(currentSourceId, cookie);
    }
}
