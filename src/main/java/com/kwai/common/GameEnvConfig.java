/*
 * Holds the game's user, server, zone, scene and extension values in one static Agent, which the
 * setters update and getKanasAgent hands out. Each setter marks the Agent as changed. The next
 * getKanasAgent call made once a user id is known sends a single "allin_sdk_game_detail" report
 * and clears the mark. So reports trail the changes that caused them rather than firing inside the
 * setter.
 */
package com.kwai.common;

import android.text.TextUtils;

import com.kwai.common.ad.AdConfig;
import com.kwai.common.internal.report.SDKReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Game-supplied user, scene, server and zone context, kept in one static Agent for the whole
 * process.
 */
public class GameEnvConfig {

    public static class Agent {
        public String userId = "";
        public String token = "";
        public String sid = "";
        /**
         * Set to true by every GameEnvConfig setter and cleared in getKanasAgent.
         */
        public boolean isChange;
        public String serverId = "";
        public String zoneId = "";
        /**
         * Stays null unless assigned, so abTestConfig() and position() may return null. The String
         * fields start as "" instead.
         */
        public Map<String, String> map = null;
        public Position position = null;
        public String scenes = "";
        public String extension = "";

        public Map<String, String> abTestConfig() {
            return map;
        }

        public String sid() {
            return sid;
        }

        public String gameZoneId() {
            return zoneId;
        }

        public String gameServerId() {
            return serverId;
        }

        public Position position() {
            return position;
        }

        public String userId() {
            return userId;
        }

        public String token() {
            return token;
        }

        public String getScenes() {
            return scenes;
        }

        public String getExtension() {
            return extension;
        }
    }

    /**
     * Subclasses decide through isChange when the location counts as changed.
     */
    public static abstract class Position {
        public double mLongitude;
        public double mLatitude;
        public String mAddress;
        public String mCity;
        public String mProvince;
        public String mCountry;
        public String mStreet;
        public String mCounty;

        public abstract boolean isChange();
    }

    /**
     * Shared by every static method here and never reassigned in this class, so all callers see
     * the same Agent.
     */
    private static Agent mKanasAgent = new Agent();
    private static boolean mHasReportUserId = false;

    /**
     * 广告配置，当前未提供
     */
    public static AdConfig getAdConfig() {
        // Always returns null, so callers must handle a missing ad config.
        AdConfig adConfig = null;
        return adConfig;
    }

    public static Agent getKanasAgent() {
        // Reports only when a user id is set and a change is pending. Changes made while userId is
        // empty stay pending until a user id arrives.
        if (mKanasAgent != null && !TextUtils.isEmpty(mKanasAgent.userId()) && mKanasAgent.isChange) {
            mKanasAgent.isChange = false;
            // The report carries only the server and zone ids and leaves out empty ones. For
            // example, serverId "s1" with zoneId "" gives {game_server_id=s1}. Scenes, extension
            // and userId are never sent.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(mKanasAgent.gameServerId())) {
                map.put("game_server_id", mKanasAgent.gameServerId());
            }
            if (!TextUtils.isEmpty(mKanasAgent.gameZoneId())) {
                map.put("game_zone_id", mKanasAgent.gameZoneId());
            }
            SDKReport.report("allin_sdk_game_detail", map);
        }
        return mKanasAgent;
    }

    public static void setGameUserId(String userId) {
        // Each setter calls getKanasAgent twice, so a pending change can be reported mid-setter.
        // Example: setGameServerId("s1") runs while userId is empty. A later setGameUserId("u")
        // then reports game_server_id=s1 on its second call, and isChange ends true again.
        getKanasAgent().userId = userId;
        getKanasAgent().isChange = true;
    }

    public static void setGameScenes(String scenes) {
        getKanasAgent().scenes = scenes;
        getKanasAgent().isChange = true;
    }

    public static void setGameExtension(String extension) {
        getKanasAgent().extension = extension;
        getKanasAgent().isChange = true;
    }

    public static void setGameServerId(String serverId) {
        getKanasAgent().serverId = serverId;
        getKanasAgent().isChange = true;
    }

    public static void setGameZoneId(String zoneId) {
        getKanasAgent().zoneId = zoneId;
        getKanasAgent().isChange = true;
    }

}
