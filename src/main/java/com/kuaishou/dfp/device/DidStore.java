/*
 * Wraps one private SharedPreferences file with typed getters and setters, using one fixed key per
 * value. String reads default to the empty string, flags default to false and the repair count
 * defaults to zero, so a fresh install reads as empty state. Every write goes through apply. A
 * read in the same process sees the new value at once, while the write to disk finishes later.
 * Each call to the constructor opens the same file, so separate DidStore objects share their
 * values.
 */
package com.kuaishou.dfp.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent state of the did and egid flows, kept in one private preferences file.
 */
public class DidStore {

    /**
     * Renaming this file starts every install from empty state, because the old file is no longer
     * read.
     */
    private static final String PREFS_NAME = "dfp_did_store";
    private final SharedPreferences prefs;

    public DidStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A missing key reads as the empty string and never as null, so callers test with isEmpty.
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // apply writes to disk in the background, so a process that dies right after this call can
        // lose the value.
        prefs.edit().putString(key, value).apply();
    }

    public String getDid() {
        return get("fetched_did");
    }

    /**
     * The did as the collectors report it.
     */
    public String read() {
        // Reads the same fetched_did key as getDid.
        return getDid();
    }

    public void setFetchedDid(String did) {
        put("fetched_did", did);
    }

    public void setFetchedDidTag(String tag) {
        put("fetched_did_tag", tag);
    }

    public void setDecision(String decision) {
        put("decision", decision);
    }

    public void setDidJson(String json) {
        put("did_json", json);
    }

    public boolean isRepaired() {
        return prefs.getBoolean("repaired", false);
    }

    public void setRepaired(boolean repaired) {
        prefs.edit().putBoolean("repaired", repaired).apply();
    }

    /**
     * The repair count, repair day and repaired flag are separate keys, and nothing in this class
     * ties the count to the day.
     */
    public int getRepairCount() {
        return prefs.getInt("repair_count", 0);
    }

    public void setRepairCount(int count) {
        prefs.edit().putInt("repair_count", count).apply();
    }

    public String getRepairDay() {
        return get("repair_day");
    }

    public void setRepairDay(String day) {
        put("repair_day", day);
    }

    public boolean getResetFlag() {
        return prefs.getBoolean("reset_flag", false);
    }

    public void setResetFlag(boolean reset) {
        prefs.edit().putBoolean("reset_flag", reset).apply();
    }

    public void saveDeviceInfo(String info) {
        put("device_info", info);
    }

    public String getEgidData() {
        return get("egid_data");
    }

    public void saveEgidData(String data) {
        put("egid_data", data);
    }

    public String getDidData() {
        return get("did_data");
    }

    public void saveDidData(String data) {
        put("did_data", data);
    }
}
