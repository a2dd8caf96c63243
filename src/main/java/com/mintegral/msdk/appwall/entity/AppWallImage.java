/*
 * Holds one ad's image settings, which only parse fills from an ad JSON object.
 */
package com.mintegral.msdk.appwall.entity;

import org.json.JSONObject;

public final class AppWallImage {
    private String image;               // 素材地址
    private boolean rewardPlay;         // 是否激励播放
    private long rewardPlayTime;        // 激励持续时长

    public final String getImage() {
        return image;
    }

    public final boolean getRewardPlay() {
        return rewardPlay;
    }

    public final long getRewardPlayTime() {
        return rewardPlayTime;
    }

    /**
     * Missing keys give "", false and 0. A null ad throws inside the try and the error is
     * swallowed, so the caller gets an empty instance rather than null.
     */
    public static AppWallImage parse(JSONObject ad) {
        AppWallImage appWallImage = null;
        try {
            appWallImage = new AppWallImage();
            appWallImage.image = ad.optString("image");
            appWallImage.rewardPlay = ad.optBoolean("rp");
            appWallImage.rewardPlayTime = ad.optLong("rpt");
        } catch (Exception e) {
        }
        return appWallImage;
    }
}
