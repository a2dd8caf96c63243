/*
 * Holds config values for policy code 0. Entries arrive only through the file-load callback and
 * are kept for the life of this object, since nothing here clears them; an empty key reads as
 * null.
 */
package com.kwai.common.ab.policy;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 冷启动生效，下次APP生效
 */
public class ColdStartPolicy extends IPolicy {

    private static final int POLICY_VALUE = 0;

    Map<String, Object> mDatas = new HashMap<>();

    @Override
    public boolean process(int value) {
        return value == POLICY_VALUE;
    }

    @Override
    public Object getData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mDatas.get(key);
    }

    @Override
    public void onLoadConfigFromFile(String key, Object value) {
        mDatas.put(key, value);
    }
}
