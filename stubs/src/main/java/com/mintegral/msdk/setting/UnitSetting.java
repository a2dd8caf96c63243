/* Stand-in for the missing class UnitSetting of the Mintegral ad SDK (outside code): only the members this project calls. */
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
        return 0;
    }
    public int getAcn() {
        return 0;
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
        return new java.util.ArrayList<>();
    }
    public List<Integer> getTimeouts() {
        return new java.util.ArrayList<>();
    }
    public static Queue<Integer> toSourceQueue(Object a0) {
        return new java.util.LinkedList<>();
    }
    public Queue<Integer> toTimeoutQueue(Object a0) {
        return new java.util.LinkedList<>();
    }
}
