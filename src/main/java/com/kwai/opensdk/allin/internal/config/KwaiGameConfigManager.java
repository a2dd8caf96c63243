/*
 * Static facade over shared configuration. The read methods forward to ConfigTask for ad settings,
 * anti-addiction, certification, hard decoding and live mode. The update methods push key/value
 * maps into CommonConfigManager and then call setupConfig, and updateLoginScope stores the login
 * scope on CommonConfig.
 */
package com.kwai.opensdk.allin.internal.config;

import com.kwai.common.ad.AdConfig;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联运配置管理
 */
public class KwaiGameConfigManager {

    /**
     * 获取联运广告配置
     */
    public static AdConfig getAdConfig() {
        // Both ad-config getters delegate to the same ConfigTask call, so they return the same
        // result.
        return ConfigTask.getAdConfig();
    }

    /**
     * 获取联运广告配置
     */
    public static AdConfig getAdConfigSync() {
        return ConfigTask.getAdConfig();
    }

    /**
     * 是否需要防沉迷
     */
    public static boolean needAntiAddiction() {
        return ConfigTask.needAntiAddiction();
    }

    /**
     * 是否需要开启自定义防沉迷UI
     */
    public static boolean needAntiAddictionCustomUi() {
        return ConfigTask.needAntiAddictionCustomUi();
    }

    /**
     * 是否强制实名
     */
    public static boolean isCertForce() {
        return ConfigTask.isCertForce();
    }

    /**
     * 是否支持硬解模式
     */
    public static boolean isSupportHardDecode() {
        return ConfigTask.isSupportHardDecode();
    }

    /**
     * 是否需要实名
     */
    public static boolean isCertRequired() {
        return ConfigTask.isCertRequired();
    }

    /**
     * 获取直播模式
     */
    public static int getLiveMode() {
        return ConfigTask.getLiveMode();
    }

    /**
     * 更新联运自定义配置，目前类型为Map<String, String>
     *
     * @param config 配置Map
     */
    public static void updateConfig(Map<String, String> config) {
        // A null or empty map is skipped, so setupConfig is not re-run without new entries.
        if (config != null && config.size() > 0) {
            CommonConfigManager.refreshConfig(config);
            CommonConfigManager.setupConfig();
        }
    }

    /**
     * 更新联运单个自定义配置
     *
     * @param key 配置关键字
     * @param value 配置内容，若涉及到json类型，这里置为json对应的字符串内容
     */
    public static void updateConfig(String key, String value) {
        // Unlike the map overload, this always refreshes and re-runs setup, even with a null key
        // or value.
        Map<String, String> config = new HashMap<>();
        config.put(key, value);
        CommonConfigManager.refreshConfig(config);
        CommonConfigManager.setupConfig();
    }


    /**
     * 更新登录scope信息
     * @param scope 配置scope
     */
    public static void updateLoginScope(List<String> scope){
        CommonConfig.getInstance().setScope(scope);
    }
}
