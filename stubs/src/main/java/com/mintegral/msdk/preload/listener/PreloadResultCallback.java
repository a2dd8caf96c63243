/* Stand-in for the missing class PreloadResultCallback of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.preload.listener;

import com.mintegral.msdk.out.PreloadListener;

public class PreloadResultCallback {
    public PreloadResultCallback(PreloadListener a0) {
    }
    public boolean isDone() {
        return false;
    }
    public void markDone() {
    }
    public void onPreloadSucceed() {
    }
    public void onPreloadFaild(String a0) {
    }
}
