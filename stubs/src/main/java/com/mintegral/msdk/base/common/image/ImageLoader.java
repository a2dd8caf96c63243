/* Stand-in for the missing class ImageLoader of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.image;

public class ImageLoader {
    private static ImageLoader instance;
    public static ImageLoader getInstance(Object a0) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
    public void loadImage(Object a0, Object a1) {
    }
    public void load(String a0, Object a1) {
    }
}
