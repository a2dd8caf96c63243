/*
 * Serves config values for policy code 3 on demand. A key missing from the in-memory map is read
 * from the local cache file through ABConfigTask, and only non-null results are kept, so later
 * reads skip the file. Logout clears the map, so the next read goes back to the file.
 */
package com.kwai.common.ab.policy;

import android.text.TextUtils;

import com.kwai.common.ab.ABConfigTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 延迟加载，立即下次读取时才生效
 */
public class LazyLoadPolicy extends IPolicy {
    private static final int POLICY_VALUE = 3;

    Map<String, Object> mDatas = new HashMap<>();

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
        Object value = mDatas.get(key);
        if (value == null) {
            //从本地缓存文件中读取
            value = ABConfigTask.getInstance().getValueFromFile(key, POLICY_VALUE);
            if (value != null) {
                mDatas.put(key, value);
            }
        }
        return value;
    }

    @Override
    public void onLogout() {
        super.onLogout();
        mDatas.clear();
    }
}
