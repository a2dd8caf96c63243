/*
 * Parses the "ad_drift" section of a server reply into a map from integer ad type to the ordered
 * channel and slot list for that type, and records the group name. Keys 7 and 8 are folded into 1
 * and 2. The list under key 4 also drives saveSplashConfig, which writes the first entry's
 * channel, app id and slot id to shared preferences, taking the app id from the channel configs
 * held by ADConfigManagerV2. Parsing failures are logged and leave a partial or empty map rather
 * than throwing.
 */
package com.kwai.allin.ad.config.model;

import com.kwai.allin.ad.ADConstant;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ADConfigManagerV2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告拉取的直链配置
 */
public class ADDriftV2 {

    private static final String TAG = "ADDriftV2";

    // 服务器是否成功
    private boolean isServerSuccess;

    // 直链广告渠道数据
    private Map<Integer, List<ChannelSlotIdConfigV2>> configs;
    // 广告组信息
    private String adGroup;

    // 初始化广告渠道块
    public ADDriftV2() {
        configs = new HashMap<>();
        adGroup = "";
    }

    /**
     * 广告渠道数据解析
     *
     * @param jsonObject 渠道数据
     */
    public ADDriftV2(JSONObject jsonObject) {
        // Both fields are set before parsing, so a rejected or broken reply still yields an empty
        // map and an empty group name.
        configs = new HashMap<>();
        adGroup = "";
        if (jsonObject != null && jsonObject.optInt("result") == 1) {
            try {
                // getJSONObject throws when "ad_drift" is missing or not an object. The outer
                // catch then ends parsing with no entries, before group_name is read.
                JSONObject object = jsonObject.getJSONObject("ad_drift");
                adGroup = jsonObject.optString("group_name", "");
                Iterator<String> interator = object.keys();
                if (interator != null) {
                    while (interator.hasNext()) {

                        String key = interator.next();
                        JSONArray jsonArray = object.getJSONArray(key);
                        if (jsonArray != null) {
                            // getSlotIds returns null for an empty array, so a type with no slots
                            // gets no map entry at all.
                            List<ChannelSlotIdConfigV2> slotIds = ChannelSlotIdConfigV2.getSlotIds(jsonArray);
                            if (slotIds != null) {
                                try {
                                    //当前代码key为int类型
                                    int keyInt = Integer.parseInt(key);
                                    Log.d(TAG, "keyInt: " + keyInt);

                                    // 服务器下发的7、8分别按1、2处理
                                    if (7 == keyInt) {
                                        // Because of this folding, a reply holding both 1 and 7
                                        // (or 2 and 8) keeps whichever key the JSON iterator
                                        // yields last.
                                        keyInt = 1;
                                    }
                                    if (8 == keyInt) {
                                        keyInt = 2;
                                    }

                                    // 设置本地
                                    configs.put(keyInt, slotIds);
                                    // 存储开屏广告相关信息
                                    if (keyInt == 4) {
                                        saveSplashConfig(slotIds);
                                    }
                                } catch (Exception e) {
                                    // A non-numeric key is logged and skipped here, so the
                                    // remaining keys are still parsed.
                                    Log.e(TAG, e.getMessage() + "");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + "");
            }
        }
    }

    /**
     * 存储开屏广告相关信息
     *
     * @param slotIds 广告id数组
     */
    private void saveSplashConfig(List<ChannelSlotIdConfigV2> slotIds) {
        if (slotIds != null && slotIds.size() > 0) {
            ChannelSlotIdConfigV2 slotId = slotIds.get(0);
            // Looks up the first slot's channel in the channel configs held by ADConfigManagerV2.
            // getChannelConfigV2 returns null when no configs were parsed.
            Map<String, ChannelConfigV2> configMap = ADConfigManagerV2.getInstance().getChannelConfig().getChannelConfigV2();
            ChannelConfigV2 channelConfigV2 = null;
            if (configMap != null && configMap.size() > 0) {
                channelConfigV2 = configMap.get(ADConstant.parseChannel(slotId.getChannelId()));
            }

            // With no matching channel, all three splash entries are written as empty strings, so
            // values from an earlier reply are not left behind.
            if (channelConfigV2 == null) {
                AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_channel", "");
                AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_app_id", "");
                AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_params", "");
                return;
            }

            String appId = channelConfigV2.getAppId();
            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_channel", ADConstant.parseChannel(slotId.getChannelId()));
            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_app_id", appId);
            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_params", slotId.getSlotId());
        }
    }

    public boolean isServerSuccess() {
        return isServerSuccess;
    }

    /**
     * The constructors never set this flag, so it stays false until this setter is called.
     */
    public void setServerSuccess(boolean serverSuccess) {
        isServerSuccess = serverSuccess;
    }

    public Map<Integer, List<ChannelSlotIdConfigV2>> getConfigs() {
        return configs;
    }

    public void setConfigs(Map<Integer, List<ChannelSlotIdConfigV2>> configs) {
        this.configs = configs;
    }

    public String getAdGroup() {
        return adGroup;
    }
}
