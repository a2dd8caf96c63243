/*
 * Wraps one app-private SharedPreferences file that holds a stored id, a modification mark, a
 * counter, a first-run flag, an egid-fetched flag and a max cache days value. Every setter writes
 * with apply(), so a later read in the same process sees the new value while the disk copy may
 * lag. A missing string reads as "", and a missing number reads as 0 or the default shown.
 */
package com.kuaishou.dfp.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sdk's settings and counters, kept in one private preferences file.
 */
public class EnvPrefs {

    private static final String PREFS_NAME = "dfp_env";
    private static final String KEY_STORED_ID = "stored_id";
    private static final String KEY_MODIFIED = "modified";
    private static final String KEY_COUNTER = "counter";
    private static final String KEY_FIRST = "first";
    private static final String KEY_EGID_FETCHED = "egid_fetched";
    private static final String KEY_MAX_CACHE_DAYS = "max_cache_days";
    public static final long DEFAULT_MAX_CACHE_DAYS = 7L;

    private final SharedPreferences prefs;

    public EnvPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // Any key can be read here, including the fixed keys behind the named getters.
        return prefs.getString(key, "");
    }

    /**
     * Stores a switch value together with the modification mark it was taken from.
     */
    public void putValue(String key, String value, String modified) {
        // Both values go in one edit, so the mark changes together with its value. There is only
        // one KEY_MODIFIED, so a putValue for any key overwrites the mark left by the previous
        // one.
        prefs.edit().putString(key, value).putString(KEY_MODIFIED, modified).apply();
    }

    public String getStoredModified() {
        return prefs.getString(KEY_MODIFIED, "");
    }

    public String getStoredId() {
        return prefs.getString(KEY_STORED_ID, "");
    }

    public void setStoredId(String id) {
        prefs.edit().putString(KEY_STORED_ID, id).apply();
    }

    public long getCounter() {
        return prefs.getLong(KEY_COUNTER, 0L);
    }

    public void setCounter(long counter) {
        prefs.edit().putLong(KEY_COUNTER, counter).apply();
    }

    /**
     * True only for the first call ever made on this install.
     */
    public synchronized boolean isFirst() {
        // The flag reads true on a fresh install and is cleared before returning, so only the
        // first call sees true. synchronized only serialises callers that share this EnvPrefs
        // instance.
        boolean first = prefs.getBoolean(KEY_FIRST, true);
        if (first) {
            prefs.edit().putBoolean(KEY_FIRST, false).apply();
        }
        return first;
    }

    public boolean isEgidFetched() {
        return prefs.getBoolean(KEY_EGID_FETCHED, false);
    }

    public void setEgidFetched(boolean fetched) {
        prefs.edit().putBoolean(KEY_EGID_FETCHED, fetched).apply();
    }

    public long getMaxCacheDays() {
        // Falls back to DEFAULT_MAX_CACHE_DAYS (7) when nothing is stored. No method here writes
        // this key.
        return prefs.getLong(KEY_MAX_CACHE_DAYS, DEFAULT_MAX_CACHE_DAYS);
    }
}
