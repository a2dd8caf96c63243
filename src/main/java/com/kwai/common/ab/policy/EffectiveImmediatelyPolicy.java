/*
 * Serves config values for policy code 2, taking them from the server-load callback so a new value
 * is visible at once. When a key is new or its value differs from the stored one, it stores the
 * value and reports that single key, but only if the client is enabled and has a change listener.
 * Logout empties the map.
 */
package com.kwai.common.ab.policy;

import android.text.TextUtils;

import com.kwai.common.ab.ABConfigClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 立即生效
 */
public class EffectiveImmediatelyPolicy extends IPolicy {

    private static final int POLICY_VALUE = 2;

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
    public void onLogout() {
        super.onLogout();
        mData.clear();
    }

    @Override
    public void onLoadConfigFromServer(String key, Object value) {
        super.onLoadConfigFromServer(key, value);
        if (!(mData == null || mData.get(key) == null)) {
            // Equal values, judged by equals(), return before the listener step, so sending the
            // same value again never reports a change.
            if (mData.get(key).equals(value)) {
                //值相同的情况下，不做处理
                mData.put(key, value);
                return;
            }
        }
        // The value is stored first, so the listener reads the new one; it hears of the change
        // only when the client is enabled and a listener is set.
        mData.put(key, value);
        if (ABConfigClient.getInstance().isEnable()){
            if (ABConfigClient.getInstance().getChangeListener() != null) {
                List<String> changeKeys = new ArrayList<>();
                changeKeys.add(key);
                ABConfigClient.getInstance().getChangeListener().addEffectiveImmediatelyKey(changeKeys);
            }
        }
    }
}
