/*
 * Holds a fixed fallback set of ad playback settings, set once through a constructor and only read
 * afterwards. The no-argument form uses the same defaults as ADConfigV2, with custom UI not
 * disabled.
 */
package com.kwai.allin.ad.config.model;

/**
 * 默认广告播放策略
 */
public class DefaultADStrategy {

    // 无网络策略
    private int noInternetStrategy = ADConfigV2.NO_INTERNET_STRATEGY_PLAY_LOCAL;

    // 本地广告缓存数量
    private int localVideoLimit = ADConfigV2.DEFAULT_LOCAL_VIDEO_LIMIT;

    // 广告播放策略
    private int aDShowStrategy = ADConfigV2.AD_SHOW_STRATEGY_ALWAYS_PLAY_FIRST;

    // 是否禁止自定义UI
    private boolean disableCustomUI;

    /**
     * 初始化默认广告策略实例
     */
    public DefaultADStrategy() {
    }

    /**
     * 初始化默认广告策略实例
     *
     * @param noInternetStrategy 无网络策略
     * @param localVideoLimit    本地广告缓存数量
     * @param aDShowStrategy     广告播放策略
     * @param disableCustomUI    是否禁止自定义UI
     */
    public DefaultADStrategy(int noInternetStrategy, int localVideoLimit, int aDShowStrategy, boolean disableCustomUI) {
        // Values are stored as given, with no check against the ADConfigV2 constants.
        this.noInternetStrategy = noInternetStrategy;
        this.localVideoLimit = localVideoLimit;
        this.aDShowStrategy = aDShowStrategy;
        this.disableCustomUI = disableCustomUI;
    }

    public int getNoInternetStrategy() {
        return noInternetStrategy;
    }

    public int getLocalVideoLimit() {
        return localVideoLimit;
    }

    public int getADShowStrategy() {
        return aDShowStrategy;
    }

    /**
     * Returns false unless the four-argument constructor passed true.
     */
    public boolean isDisableCustomUI() {
        return disableCustomUI;
    }
}
