/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt: every load serves one placeholder ad for the slot asked, on the main thread.
 */
package com.kwad.sdk.api;

/**
 * The request of one load: the slot (posId) and, for feed ads, the size in dp (0 = unset). One
 * placeholder is served whatever adNum asks.
 */
public class KsScene {
    final long posId;
    int width;
    int height;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int num) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
