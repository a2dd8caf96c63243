/*
 * Holds channel names for each ad format, a default channel, a request priority list and drift
 * entries for each SDK. It is filled either through setters, as AdImpl does from the common
 * AdConfig, or by the string constructor, which parses a JSON response. That constructor maps
 * numeric product codes to channel names with ADConstant.parseChannel and builds ConfigADDrift
 * objects from ad_drift.
 */
package com.kwai.allin.ad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告渠道配置
 */
public class ConfigChannel {
    /**
     * 激励视频广告渠道
     */
    public String rewardVideo;
    /**
     * 视频广告渠道
     */
    public String video;
    /**
     * banner广告渠道
     */
    public String banner;
    /**
     * 插屏广告渠道
     */
    public String interaction;
    /**
     * 信息流广告渠道
     */
    public String feed;
    /**
     * Draw广告渠道
     */
    public String draw;
    /**
     * 默认渠道
     */
    public String defChannel;
    /**
     * 请求优先级
     */
    public List<String> defaultList;
    /**
     * 广告渠道偏，类型为双重id
     */
    public List<ConfigADDrift> adDrifts;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getRewardVideo() {
        return rewardVideo;
    }

    public void setRewardVideo(String rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public List<String> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<String> defaultList) {
        this.defaultList = defaultList;
    }

    public String getDefChannel() {
        return defChannel;
    }

    public void setDefChannel(String defChannel) {
        this.defChannel = defChannel;
    }

    public List<ConfigADDrift> getAdDrifts() {
        return adDrifts;
    }

    public void setAdDrifts(List<ConfigADDrift> adDrifts) {
        this.adDrifts = adDrifts;
    }


    public ConfigChannel() {
    }

    /**
     * @param config json有以下几种配置:
     *               "ad_product" : 3,  // 播放视频广告产品
     *               "ad_priority" : [2, 1],    // 播放视频广告优先级
     *               "ad_drift": "{"2": {"1": "<ad_slot_id>","10": "<ad_slot_id>"},"3": {"3": "<ad_slot_id>"},"1": {"2": "<ad_slot_id>"}}"  //广告偏移
     */
    public ConfigChannel(String config) {
        // Parsing is best effort: any error stops it silently and leaves the later fields null. A
        // missing ad_product reads as 0 through optInt and still goes through parseChannel. For
        // example, {"ad_product":3,"ad_priority":[2,1]} sets defChannel to parseChannel(3) and
        // defaultList to [parseChannel(2), parseChannel(1)]. An absent or empty ad_priority leaves
        // defaultList null.
        try {
            JSONObject jsonObject = new JSONObject(config);
            defChannel = ADConstant.parseChannel(jsonObject.optInt("ad_product"));
            JSONArray ad_priority = jsonObject.optJSONArray("ad_priority");
            if (ad_priority != null && ad_priority.length() > 0) {
                List<String> types = new ArrayList<>();
                for (int i = 0; i < ad_priority.length(); i++) {
                    String name = ADConstant.parseChannel(ad_priority.optInt(i));
                    types.add(name);
                }
                defaultList = types;
            }
            // ad_drift is read as text and parsed again, so it can arrive as a JSON string. An
            // absent or empty value leaves adDrifts null.
            String ad_drift = jsonObject.optString("ad_drift");
            if (!TextUtils.isEmpty(ad_drift)) {
                adDrifts = parseConfigADDrift(ad_drift);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Turns each top-level key into a ConfigADDrift, with the key as the SDK id and its value
     * re-parsed as an object. For example, {"2":{"1":"a","10":"b"},"3":{"3":"c"}} gives two
     * entries: SDK 2 with (1,"a") and (10,"b"), and SDK 3 with (3,"c"). Entries with a non-numeric
     * key or a non-object value are dropped. Text that is not a JSON object returns null instead
     * of a list.
     */
    private List<ConfigADDrift> parseConfigADDrift(String ad_drift) {
        if (TextUtils.isEmpty(ad_drift)) {
            return null;
        }
        try {
            List<ConfigADDrift> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(ad_drift);
            Iterator<String> iterator = jsonObject.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.optString(key);
                try {
                    list.add(new ConfigADDrift(Integer.parseInt(key), new JSONObject(value)));
                } catch (Exception e) {
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

}
