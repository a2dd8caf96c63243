/* Stand-in for the missing interface ImageLoaderListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onSuccessLoad(Bitmap a0, String a1);
    void onFailedLoad(String a0, String a1);
}
