/* Stand-in for the missing class PreferenceStore of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.storage.prefs;

public class PreferenceStore {
    private static PreferenceStore instance;
    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }
    public void putString(String a0, String a1) {
    }
    public String getString(String a0) {
        return null;
    }
}
