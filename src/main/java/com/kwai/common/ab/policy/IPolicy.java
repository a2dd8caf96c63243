package com.kwai.common.ab.policy;

/**
 * 策略接口
 */
public abstract class IPolicy {

    /**
     * 是否在此策略范围内
     */
    public abstract boolean process(int value);

    /**
     * 获取数据
     *
     * @param key 数据key
     * @return 数据
     */
    public abstract Object getData(String key);

    /**
     * 登出回调
     */
    public void onLogout() {

    }

    /**
     * 登录回调
     */
    public void onLogin(String currentSourceId,Object cookie) {

    }

    /**
     * 从文件中获取配置回调
     */
    public void onLoadConfigFromFile(String key, Object value) {

    }

    /**
     * 从服务器获取配置回调
     */
    public void onLoadConfigFromServer(String key, Object value) {

    }
}
