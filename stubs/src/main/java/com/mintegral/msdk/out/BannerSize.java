/* Stand-in for the missing BannerSize of the Mintegral ad SDK (outside code): a banner's type and size. */
package com.mintegral.msdk.out;

public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
