/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt and no ad is ever served: every load answers onNoAD on the main thread.
 */
package com.qq.e.ads.nativ;

/**
 * Requested express ad size in dp; -2 means wrap content.
 */
public class ADSize {
    public ADSize(int width, int height) {
    }
}
