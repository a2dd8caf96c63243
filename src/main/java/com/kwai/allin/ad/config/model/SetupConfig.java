/*
 * Bundles the startup settings passed in by the host app: app id, channel, distribution channel,
 * debug flag, device id, and a map of string keys to integers for ad positions.
 */
package com.kwai.allin.ad.config.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置信息
 */
public class SetupConfig {

    // 应用ID
    private String appId;
    // 渠道信息
    private String channel;
    // 分发渠道
    private String distributionChannels;
    // 是否调试模式
    private boolean debugMode;
    // 设备ID
    private String deviceId;

    // 广告位配置
    private Map<String, Integer> positions = new HashMap<>();

    public SetupConfig(String appId, String channel, String distributionChannels, boolean debugMode, String deviceId, Map<String, Integer> positions) {
        this.appId = appId;
        this.channel = channel;
        this.distributionChannels = distributionChannels;
        this.debugMode = debugMode;
        // The entries are copied into this object's own map, so later changes to the caller's map
        // do not reach it. A null or empty map leaves it empty.
        this.positions.clear();
        this.deviceId = deviceId;

        if (positions != null && positions.size() > 0) {

            this.positions.putAll(positions);
        }
    }

    public SetupConfig(String appId, String channel, String distributionChannels, boolean debugMode, Map<String, Integer> positions) {
        // The shorter constructor passes an empty device id.
        this(appId, channel, distributionChannels, debugMode, "", positions);
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDistributionChannels() {
        return distributionChannels;
    }

    public boolean isTestEnv() {
        return debugMode;
    }

    public Map<String, Integer> getPositions() {
        // Returns the internal map itself, so edits by the caller change this config.
        return positions;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 追加新广告位的时候添加
     *
     * @param positions
     */
    public void addPositions(Map<String, Integer> positions) {
        if (this.positions == null) {
            this.positions = positions;
        } else {

            // Entries with an existing key replace the old value. The argument must not be null,
            // since putAll rejects it.
            this.positions.putAll(positions);
        }
    }
}
