/*
 * Represents one entry of an ordered ad list: the ad SDK channel number and the slot id to request
 * from it. Entries are built from objects with "ad_sdk" and "slot_id".
 */
package com.kwai.allin.ad.config.model;

import com.kwai.allin.ad.base.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 广告逻辑顺序块
 */
public class ChannelSlotIdConfigV2 {
    private static final String TAG = "ChannelSlotIdConfigV2";

    private int channelId; // 广告sdk
    private String slotId; // 广告id

    public ChannelSlotIdConfigV2() {
    }

    public ChannelSlotIdConfigV2(int channelId, String slotId) {
        this.channelId = channelId;
        this.slotId = slotId;
    }

    /**
     * 广告vo对象
     *
     * @param jsonObject
     */
    public ChannelSlotIdConfigV2(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing keys give channel 0 and an empty slot id rather than failing.
            channelId = jsonObject.optInt("ad_sdk");
            slotId = jsonObject.optString("slot_id");
        }
    }

    /**
     * 获取广告排列顺序表
     *
     * @param jsonArray 广告排列顺序
     * @return 返回广告排列顺序List
     */
    public static List<ChannelSlotIdConfigV2> getSlotIds(JSONArray jsonArray) {
        // Returns null for a null or empty array. Otherwise it keeps array order and logs and
        // skips any element that is not a JSON object, so the list can be shorter than the array.
        if (jsonArray != null && jsonArray.length() > 0) {
            List<ChannelSlotIdConfigV2> slotIds = new ArrayList<ChannelSlotIdConfigV2>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    slotIds.add(new ChannelSlotIdConfigV2(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                }
            }
            return slotIds;
        }
        return null;
    }

    /**
     * 获取广告渠道号
     *
     * @return 广告渠道号
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * 获取广告位id
     *
     * @return 广告位id
     */
    public String getSlotId() {
        return slotId;
    }
}
