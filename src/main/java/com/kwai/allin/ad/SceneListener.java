/*
 * A callback that maps a scene name to an Info, plus the plain Info that carries the answer.
 */
package com.kwai.allin.ad;

/**
 * Resolves a game scene to the channel and ad type to load for it (see ADApi.loadAdByScene).
 */
public interface SceneListener {

    Info getInfo(String scene);

    class Info {
        public String channel;
        public int adType;
        /**
         * Carried next to channel and adType; the fields are public and have no defaults beyond
         * null and 0.
         */
        public String slotId;
    }
}
