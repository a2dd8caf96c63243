/* Stand-in for the missing class ImageListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

public class ImageListener {
    public void onSuccess(Bitmap a0) {
    }
    public void onError(FailReason a0) {
    }
}
