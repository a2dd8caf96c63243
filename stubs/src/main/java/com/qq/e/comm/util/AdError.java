/*
 * Stand-in for the GDT ad SDK (com.qq.e): only the members this project calls. No ad network is
 * rebuilt and no ad is ever served: every load answers onNoAD on the main thread.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /**
     * The SDK's code for a request that got no ad.
     */
    static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Posts the no-ad answer of a load to the main thread, as the SDK answers asynchronously.
     */
    public static void postNoAD(final NoADCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoAD(new AdError(NO_AD, "no ad"));
            }
        });
    }

    public interface NoADCallback {
        void onNoAD(AdError error);
    }
}
