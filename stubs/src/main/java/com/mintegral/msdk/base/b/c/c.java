/* Stand-in for the missing class c of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.b.c;

import android.graphics.Bitmap;

public class c {
    public void onSuccessLoad(Bitmap a0, String a1) {
    }
    public void onFailedLoad(String a0, String a1) {
    }
}
