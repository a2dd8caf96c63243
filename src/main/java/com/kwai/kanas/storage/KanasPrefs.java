/*
 * Opens one private SharedPreferences file and offers raw access plus helpers for the pending
 * usage record, which saveUsage writes under two keys and clearSavedUsage removes together. Reads
 * return 0 or null when nothing is saved, so callers can detect an empty record without catching.
 */
package com.kwai.kanas.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.middleware.azeroth.Azeroth;

/**
 * Kanas's own preferences. Besides the values others keep here (the android id), it holds the app
 * usage not yet reported: the foreground time summed since the last report, and the usage event
 * built for it, so that a process killed in the foreground can report it on its next start.
 */
public class KanasPrefs {
    private static final String PREFS_NAME = "KanasSharedPreference";
    private static final String KEY_USAGE_DURATION = "saved_usage_duration";
    private static final String KEY_USAGE_EVENT = "saved_usage_event";

    /**
     * volatile so the double-checked get publishes a fully built instance to other threads.
     */
    private static volatile KanasPrefs instance;

    private final SharedPreferences preferences;

    private KanasPrefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static KanasPrefs get() {
        if (instance == null) {
            synchronized (KanasPrefs.class) {
                if (instance == null) {
                    // Azeroth.getContext dereferences the common params, so Azeroth.init must have
                    // run before the first get or this throws.
                    instance = new KanasPrefs(Azeroth.get().getContext());
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * A new editor on every call: its changes are written only when the caller applies or commits
     * that same editor.
     */
    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    /**
     * The usage time in ms saved by the last saveUsage, 0 when none is saved.
     */
    public long getSavedUsageDuration() {
        return preferences.getLong(KEY_USAGE_DURATION, 0);
    }

    public void saveUsage(long duration, ClientLog.ReportEvent event) {
        // Both keys go through one editor, so they are applied together; NO_WRAP keeps the Base64
        // text on one line and matches the flag used when decoding.
        getEditor()
                .putLong(KEY_USAGE_DURATION, duration)
                .putString(KEY_USAGE_EVENT, Base64.encodeToString(MessageNano.toByteArray(event), Base64.NO_WRAP))
                .apply();
    }

    /**
     * The usage event saved by the last saveUsage, or null when none is saved or it cannot be
     * read.
     */
    @Nullable
    public ClientLog.ReportEvent getSavedUsageEvent() {
        String saved = preferences.getString(KEY_USAGE_EVENT, null);
        if (saved == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on bad text and parseFrom throws on bad
        // bytes; both end as null, leaving the stored value in place.
        try {
            return ClientLog.ReportEvent.parseFrom(Base64.decode(saved, Base64.NO_WRAP));
        } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
            return null;
        }
    }

    public void clearSavedUsage() {
        getEditor().remove(KEY_USAGE_DURATION).remove(KEY_USAGE_EVENT).apply();
    }
}
