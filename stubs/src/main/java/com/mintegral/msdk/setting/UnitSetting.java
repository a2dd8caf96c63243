/* Stand-in for the missing class UnitSetting of the Mintegral ad SDK (outside code): only the members this project calls. No setting
   is served, so each is the default one: its one ad source is the ad service (1), with no timeouts of its own, asking for and keeping
   as many campaigns as the developer asked (-2). */
package com.mintegral.msdk.setting;

import java.util.List;
import java.util.Queue;
import org.json.JSONObject;

public class UnitSetting {
    public JSONObject toJson() {
        return null;
    }
    public static UnitSetting getDefaultUnitSetting(String a0) {
        return new UnitSetting();
    }
    public static UnitSetting createDefault(String a0) {
        return new UnitSetting();
    }
    public int getCbType() {
        return 0;
    }
    public static UnitSetting getDefault(String a0) {
        return new UnitSetting();
    }
    public long getClickTimeout() {
        return 0;
    }
    public int getRewardMode() {
        return 0;
    }
    public long getRewardQueryInterval() {
        return 0;
    }
    public int getApiRepNum() {
        return -2;
    }
    public int getAcn() {
        return -2;
    }
    public int getAutoPlayType() {
        return 0;
    }
    public int getVideoReadyRate() {
        return 0;
    }
    public int getVideoReadyMode() {
        return 0;
    }
    public int getPlayThreshold() {
        return 0;
    }
    public int getCacheThreshold() {
        return 0;
    }
    public int getOffset() {
        return 0;
    }
    public List<Integer> getAdSources() {
        return java.util.Collections.singletonList(1);
    }
    public List<Integer> getTimeouts() {
        return new java.util.ArrayList<>();
    }
    public static Queue<Integer> toSourceQueue(List<Integer> sources) {
        return new java.util.LinkedList<>(sources);
    }
    public Queue<Integer> toTimeoutQueue(List<Integer> timeouts) {
        return new java.util.LinkedList<>(timeouts);
    }
}
