/* Stand-in for the missing class ImageCacheManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.image;

import android.content.Context;

public class ImageCacheManager {
    private static ImageCacheManager instance;
    public static ImageCacheManager getInstance(Context a0) {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }
    public void clear() {
    }
}
