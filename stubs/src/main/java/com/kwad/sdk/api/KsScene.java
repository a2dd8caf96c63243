/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt and no ad is ever served: every load answers onError on the main thread.
 */
package com.kwad.sdk.api;

/**
 * The request of one load. No ad is served, so none of its settings is kept.
 */
public class KsScene {

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder adNum(int num) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
