/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt; every load serves a placeholder ad made from the slot (posId) asked (see PlaceholderAd).
 */
package com.qq.e.ads.nativ;

/**
 * Requested express ad size in dp; -2 means wrap content.
 */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A side in dp as layout pixels: the size given, or wrap content for -2.
     */
    static int toPixels(int dp, float density) {
        // Unlike the SDK's FULL_WIDTH, -1 is not special here.
        return dp == -2 ? -2 : (int) (dp * density);
    }
}
