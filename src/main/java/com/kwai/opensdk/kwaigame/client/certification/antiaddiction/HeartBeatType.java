/*
 * Kinds of heartbeat that GamingTimer sends, foreground or background, each carrying a string
 * value equal to its constant name.
 */
package com.kwai.opensdk.kwaigame.client.certification.antiaddiction;

public enum HeartBeatType {
    FOR_FRONT("FOR_FRONT"),
    FOR_BACKEND("FOR_BACKEND");

    String value;

    HeartBeatType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
