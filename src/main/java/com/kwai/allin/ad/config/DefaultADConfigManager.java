/*
 * Holds fallback ad configuration supplied by the game in a lazily created singleton: a default
 * strategy, slot ids keyed by position, and a channel-to-app-id map filled from the same slot
 * data. getDefaultADConfigV2 and getDefaultADDriftV2 turn this data into the same ADConfigV2 and
 * ADDriftV2 models that ConfigHttpRequestManager builds from server responses. Adding a slot list
 * also starts ADPreloadManager preloading. The maps are plain HashMaps with no locking.
 */
package com.kwai.allin.ad.config;

import android.text.TextUtils;

import com.kwai.allin.ad.ADConstant;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.model.ADConfigV2;
import com.kwai.allin.ad.config.model.ADDriftV2;
import com.kwai.allin.ad.config.model.ChannelConfigV2;
import com.kwai.allin.ad.config.model.ChannelSlotIdConfigV2;
import com.kwai.allin.ad.config.model.DefaultADSlotIds;
import com.kwai.allin.ad.config.model.DefaultADStrategy;
import com.kwai.allin.ad.preload.ADPreloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultADConfigManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DefaultADConfigManager sInstance;

    DefaultADStrategy mDefaultADStrategy;
    /**
     * Keyed by position; adding a config for an existing position replaces the earlier one.
     */
    Map<String, DefaultADSlotIds> mADSlotIdsMap = new HashMap<>();
    /**
     * Channel name to app id across all positions; when two params name the same channel, the last
     * added wins.
     */
    Map<String, String> mAppIdMap = new HashMap<>();
    List<String> mLocalADName = new ArrayList<>();

    private DefaultADConfigManager() {

    }

    public static DefaultADConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (DefaultADConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new DefaultADConfigManager();
                }
            }
        }
        return sInstance;
    }

    public void setDefaultADStrategy(DefaultADStrategy defaultADStrategy) {
        this.mDefaultADStrategy = defaultADStrategy;
    }

    public void addDefaultADSlots(List<DefaultADSlotIds> configs) {
        if (configs != null && configs.size() > 0) {
            for (DefaultADSlotIds config : configs) {
                addDefaultADSlots(config);
            }
        }
        // Preloading starts even when the list is null or empty.
        ADPreloadManager.startPreload(true);
    }

    /**
     * Skips configs with no position or no params. A param with an empty app id stays in the slot
     * map but registers no app id.
     */
    public void addDefaultADSlots(DefaultADSlotIds config) {
        if (config == null || TextUtils.isEmpty(config.getPosition())
                || config.getParams() == null || config.getParams().size() <= 0) {
            return;
        }
        mADSlotIdsMap.put(config.getPosition(), config);
        for (Param param : config.getParams()) {
            if (!TextUtils.isEmpty(param.getAppId())) {
                mAppIdMap.put(param.getChannel(), param.getAppId());
            }
        }
    }

    /**
     * Always returns a non-null config. Strategy fields are set only when a strategy exists, and
     * the channel list only when some app id was registered, each channel name mapped through
     * ADConstant.mapToChannelId.
     */
    public ADConfigV2 getDefaultADConfigV2() {
        ADConfigV2 config = new ADConfigV2();
        if (mDefaultADStrategy != null) {
            config.setNoInternetStrategy(mDefaultADStrategy.getNoInternetStrategy());
            config.setADShowStrategy(mDefaultADStrategy.getADShowStrategy());
            config.setLocalVideoLimit(mDefaultADStrategy.getLocalVideoLimit());
        }

        if (mAppIdMap != null && mAppIdMap.size() > 0) {
            List<ChannelConfigV2> channelConfigV2s = new ArrayList<>();
            for (Map.Entry<String, String> channelEntry : mAppIdMap.entrySet()) {
                ChannelConfigV2 c = new ChannelConfigV2();
                c.setChannelId(ADConstant.mapToChannelId(channelEntry.getKey()));
                c.setAppId(channelEntry.getValue());
                channelConfigV2s.add(c);
            }
            if (channelConfigV2s.size() > 0) {
                config.setChannelConfigV2s(channelConfigV2s);
            }
        }
        return config;
    }

    /**
     * Picks the stored slot set by the ad type of the position rather than by its name. With
     * several sets of that type, the one chosen depends on HashMap iteration order. Returns null
     * when nothing is stored or no set matches.
     */
    public ADDriftV2 getDefaultADDriftV2(String position, int source) {
        if (mADSlotIdsMap == null || mADSlotIdsMap.size() <= 0) {
            return null;
        }
        ADDriftV2 adDriftV2 = new ADDriftV2();
        Map<Integer, List<ChannelSlotIdConfigV2>> configs = new HashMap<>();

        int adType = ADConfigManagerV2.getInstance().getADType(position);

        DefaultADSlotIds targetDefaultADSlotId = null;

        for (DefaultADSlotIds adSlotIds : mADSlotIdsMap.values()) {
            if (adType == adSlotIds.getAdType()) {
                targetDefaultADSlotId = adSlotIds;
                break;
            }
        }

        if (targetDefaultADSlotId == null) {
            return null;
        }

        List<ChannelSlotIdConfigV2> channelSlotIdConfigV2s = new ArrayList<>();
        for (Param param : targetDefaultADSlotId.getParams()) {
            String slotId = param.getSlotId(targetDefaultADSlotId.getAdType());
            if (TextUtils.isEmpty(slotId)) {
                continue;
            }
            // Slot ids may be several values joined by ';'; empty parts are skipped, so "a;;b"
            // yields two entries while the log still counts three.
            String[] slots = slotId.split(";");
            for (String s : slots) {
                if (!TextUtils.isEmpty(s)) {
                    ChannelSlotIdConfigV2 channelSlotIdConfigV2 = new ChannelSlotIdConfigV2(ADConstant.mapToChannelId(param.getChannel()), s);
                    channelSlotIdConfigV2s.add(channelSlotIdConfigV2);
                }
            }
            Log.d("DefaultADConfigManager", "channel:" + param.getChannel() + " slot size:" + slots.length);
        }
        // After this put the map always holds exactly one key, though its list may be empty when
        // no param has slot ids for that type.
        configs.put(targetDefaultADSlotId.getAdType(), channelSlotIdConfigV2s);

        if (configs.size() <= 0) {
            return null;
        }
        // Reported only when a drift is actually returned, tagged with the caller's source.
        Statistics.reportUseGameDefaultConfig(source);
        adDriftV2.setConfigs(configs);
        return adDriftV2;
    }

    public boolean disableCustomUI() {
        return mDefaultADStrategy != null && mDefaultADStrategy.isDisableCustomUI();
    }

    /**
     * Returns the stored list itself, which is null if setLocalADName was given null.
     */
    public List<String> getCustomGuaranteedADConfig() {
        return mLocalADName;
    }

    public void setLocalADName(List<String> locaGuaranteedAdNames) {
        this.mLocalADName = locaGuaranteedAdNames;
    }

}
