/*
 * Thin wrapper over a SharedPreferences file named by the app id. initialize opens the file once;
 * while it is unopened, getters return the caller's default and putters log and drop the write.
 * Writes use apply(), so they are queued asynchronously instead of being committed before the call
 * returns.
 */
package com.kuaishou.android.security.features.noahsark.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.kuaishou.android.security.base.log.Logger;

public class SafeStore {
    private String prefsName;
    private SharedPreferences prefs;
    private Context context;


    public SafeStore(String appId) {
        this.prefsName = appId;
    }

    private boolean isInitialized() {
        return prefs != null;
    }

    /**
     * Returns oldValue, which acts as the default, when the key is absent or the store is not
     * open.
     */
    public int getInt(@NonNull String key, int oldValue) {
        SharedPreferences sp = this.prefs;
        if (sp == null) {
            Logger.debug("sp == null, uninitialized?");
            return oldValue;
        }
        return sp.getInt(key, oldValue);
    }

    public void putString(@NonNull String key, @NonNull String value) {
        SharedPreferences sp = this.prefs;
        if (sp == null) {
            Logger.error("sp == null, uninitialized?");
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns true without reopening when the file is already open, and false only for a null
     * context. The file opens with mode 0, which is Context.MODE_PRIVATE.
     */
    public boolean initialize(Context androidContext) {
        if (isInitialized()) {
            return true;
        }
        if (androidContext == null) {
            return false;
        }
        try {
            this.context = androidContext.getApplicationContext();
        } catch (Throwable e) {
            this.context = androidContext;
        }

        prefs = androidContext.getSharedPreferences(prefsName, 0);
        return true;
    }

    public boolean getBoolean(@NonNull String key, boolean oldValue) {
        SharedPreferences sp = this.prefs;
        if (sp == null) {
            Logger.debug("sp == null, uninitialized?");
            return oldValue;
        }
        return sp.getBoolean(key, oldValue);
    }


    public void putInt(@NonNull String key, int value) {
        SharedPreferences sp = this.prefs;
        if (sp == null) {
            Logger.error("sp == null, uninitialized?");
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Checks readiness through isInitialized and reads the prefs field directly; the other putters
     * use a local copy of the field instead.
     */
    public void putBoolean(@NonNull String key, boolean value) {
        if (!isInitialized()) {
            Logger.debug("sp == null, uninitialized?");
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
