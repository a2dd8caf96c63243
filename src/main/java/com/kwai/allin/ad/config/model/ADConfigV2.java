/*
 * Holds the aggregated ad SDK settings parsed from a server JSON reply: the offline playback
 * strategy, the local video cache limit, the show strategy, per-channel flags for clearing expired
 * cached ads, and the list of channel configs that carry app ids. The JSON constructor reads
 * fields only when "result" is 1; otherwise every field keeps its default. Channel entries come
 * from ChannelConfigV2.getChannelConfigs. getChannelConfigV2 later looks them up by channel, keyed
 * by ADConstant.parseChannel. The setters let callers override values after parsing.
 */
package com.kwai.allin.ad.config.model;

import android.text.TextUtils;

import com.kwai.allin.ad.ADConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 聚合SDK配置信息
 */
public class ADConfigV2 {

    //聚合SDK 默认缓存视频数量配置
    public static final int DEFAULT_LOCAL_VIDEO_LIMIT = 10;

    /**
     * 聚合SDK 无网络状态播放策略
     */
    //播放预加载广告
    public static final int NO_INTERNET_STRATEGY_PLAY_PRE_LOAD_AD = 2;
    //播放本地视频
    public static final int NO_INTERNET_STRATEGY_PLAY_LOCAL = 1;

    /**
     * 聚合SDK-广告展示策略
     */
    //总是优先播放
    public static final int AD_SHOW_STRATEGY_ALWAYS_PLAY_FIRST = 1;
    //顺序播放
    public static final int AD_SHOW_STRATEGY_PLAY_ORDER = 2;

    /**
     * These three values start at the defaults above, and only the JSON constructor and the
     * setters change them.
     */
    private int noInternetStrategy = NO_INTERNET_STRATEGY_PLAY_LOCAL;
    private int localVideoLimit = DEFAULT_LOCAL_VIDEO_LIMIT;
    private int aDShowStrategy = AD_SHOW_STRATEGY_ALWAYS_PLAY_FIRST;

    // 是否禁用定制UI
    private boolean disableCustomUI = false;

    /**
     * The JSON constructor replaces this list wholesale and can leave it null when the reply has
     * no "sdk_config" object, so the readers below check for null.
     */
    private List<ChannelConfigV2> channelConfigV2s = new ArrayList<>();
    // 是否清空缓存的广告 true:表示缓存清空 false:表示不清空
    private Map<Integer, Boolean> expCacheADSwitch = new HashMap<>();

    public ADConfigV2() {
    }

    /**
     * 初始化配置
     *
     * @param jsonObject
     */
    public ADConfigV2(JSONObject jsonObject) {
        // optInt gives 0 for a missing key, so each value below is overwritten only by a non-zero
        // entry; for example local_video_limit 0 keeps the default of 10.
        if (jsonObject != null && jsonObject.optInt("result") == 1) {
            if (jsonObject.optInt("no_internet_strategy") != 0) {
                noInternetStrategy = jsonObject.optInt("no_internet_strategy");
            }

            if (jsonObject.optInt("local_video_limit") != 0) {
                localVideoLimit = jsonObject.optInt("local_video_limit");
            }

            if (jsonObject.optInt("show_strategy") != 0) {
                aDShowStrategy = jsonObject.optInt("show_strategy");
            }

            parseADCacheSwitch(jsonObject);

            channelConfigV2s = ChannelConfigV2.getChannelConfigs(jsonObject);
        }
    }

    /**
     * 获取聚合SDK无网络播放策略
     *
     * @return
     */
    public int getNoInternetStrategy() {
        return noInternetStrategy;
    }

    /**
     * 聚合SDK 获取本地缓存数
     *
     * @return
     */
    public int getLocalVideoLimit() {
        return localVideoLimit;
    }

    /**
     * 获取聚合SDK 广告展示策略
     *
     * @return
     */
    public int getADShowStrategy() {
        return aDShowStrategy;
    }

    /**
     * 获取广告配置的渠道信息
     *
     * @return
     */
    public List<ChannelConfigV2> getChannelConfigV2s() {
        return channelConfigV2s;
    }

    /**
     * 是否是渠道为需要清空缓存的广告 true:表示缓存清空 false:表示不清空
     *
     * @param channelId 聚合-广告渠道号
     * @return
     */
    public boolean isClearExpCacheAD(int channelId) {
        // Keys are channel numbers parsed from "sdk_clear_exp_cache". A channel absent from it
        // reads as false.
        Boolean isClearExpCache = expCacheADSwitch.get(channelId);
        if (isClearExpCache == null) {
            return false;
        }
        return isClearExpCache;
    }

    /**
     * 获取配置的渠道SDK信息
     *
     * @return key: 渠道SDK channelID value:渠道SDK 配置信息
     */
    public Map<String, ChannelConfigV2> getChannelConfigV2() {
        // Returns null rather than an empty map when there are no channel configs. If two configs
        // map to the same parseChannel key, only the later one stays in the map.
        Map<String, ChannelConfigV2> channelConfigV2Map = null;
        if (channelConfigV2s != null && channelConfigV2s.size() > 0) {
            channelConfigV2Map = new HashMap<>(channelConfigV2s.size());
            for (ChannelConfigV2 configV2 : channelConfigV2s) {
                channelConfigV2Map.put(ADConstant.parseChannel(configV2.getChannelId()), configV2);
            }
        }
        return channelConfigV2Map;
    }

    /**
     * 配置聚合广告渠道信息
     *
     * @param channelConfigV2s
     */
    public void setChannelConfigV2s(List<ChannelConfigV2> channelConfigV2s) {
        this.channelConfigV2s = channelConfigV2s;
    }

    /**
     * 解析是否清空广告缓存
     *
     * @param jsonObject
     */
    private void parseADCacheSwitch(JSONObject jsonObject) {
        try {
            JSONObject expCacheADObject = jsonObject.optJSONObject("sdk_clear_exp_cache");
            if (expCacheADObject != null) {
                Iterator<String> interator = expCacheADObject.keys();
                if (interator != null) {
                    while (interator.hasNext()) {
                        String key = interator.next();
                        boolean ifClearExpCache = expCacheADObject.optBoolean(key, false);
                        // Integer.parseInt throws on a non-numeric key and the catch below handles
                        // it, so keys after it are not read while those already stored are kept.
                        // Values that are not booleans read as false.
                        expCacheADSwitch.put(Integer.parseInt(key), ifClearExpCache);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 聚合SDK 是否设置APPID
     *
     * @return
     */
    public boolean hasSetAppID() {
        boolean isHasSetAppID = false;
        // The result becomes true once any channel config has a non-empty app id. The loop keeps
        // scanning, but the result cannot turn false again.
        if (channelConfigV2s != null && channelConfigV2s.size() > 0) {
            for (ChannelConfigV2 configV2 : channelConfigV2s) {
                if (!TextUtils.isEmpty(configV2.getAppId())) {
                    isHasSetAppID = true;
                }
            }
        }

        return isHasSetAppID;
    }

    /**
     * 设置网络策略
     *
     * @param noInternetStrategy
     */
    public void setNoInternetStrategy(int noInternetStrategy) {
        this.noInternetStrategy = noInternetStrategy;
    }

    /**
     * 设置本地缓存数目
     *
     * @param localVideoLimit
     */
    public void setLocalVideoLimit(int localVideoLimit) {
        this.localVideoLimit = localVideoLimit;
    }

    /**
     * 设置播放策略
     *
     * @param aDShowStrategy
     */
    public void setADShowStrategy(int aDShowStrategy) {
        this.aDShowStrategy = aDShowStrategy;
    }
}
