/* Stand-in for the missing interface ImageLoadListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onSuccessLoad(Bitmap a0, String a1);
    void onFailedLoad(String a0, String a1);
}
