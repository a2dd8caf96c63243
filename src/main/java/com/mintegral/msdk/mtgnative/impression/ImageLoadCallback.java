/*
 * Image-load listener that holds its NativeProvider; both the success and the failure callbacks
 * are empty, so a load result triggers nothing here.
 */
package com.mintegral.msdk.mtgnative.impression;

import android.graphics.Bitmap;

import com.mintegral.msdk.base.common.image.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
    final NativeProvider outer;

    
    ImageLoadCallback(NativeProvider provider) {
        super();
        outer = provider;
    }

    public void onSuccessLoad(Bitmap bitmap, String url) {

    }

    public void onFailedLoad(String description, String url) {

    }
}
