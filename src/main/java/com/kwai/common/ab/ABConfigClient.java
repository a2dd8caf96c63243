/*
 * Eager singleton front end for A/B experiment settings: value lookups go through ABConfigTask,
 * the on/off state comes from ConfigTask, and it only stores the change listener it is given.
 */
package com.kwai.common.ab;

import com.kwai.common.internal.config.ConfigTask;

public class ABConfigClient {

    private ABConfigChangeListener mChangeListener;
    private static ABConfigClient sInstance = new ABConfigClient();

    private ABConfigClient() {

    }

    public static ABConfigClient getInstance() {
        return sInstance;
    }

    public ABConfigChangeListener getChangeListener() {
        return mChangeListener;
    }

    /**
     * 获取实验配置值
     *
     * @param key 配置 key
     * @return 配置值
     */
    public Object getValue(String key) {
        // Returns null while A/B testing is disabled, and when no policy holds the key.
        return ABConfigTask.getInstance().getConfig(key);
    }

    /**
     * 是否开启 AB 实验
     *
     * @return 开关状态
     */
    public boolean isEnable() {
        return ConfigTask.isABTestEnable();
    }

    public void setABConfigChangeListener(ABConfigChangeListener listener) {
        mChangeListener = listener;
    }
}
