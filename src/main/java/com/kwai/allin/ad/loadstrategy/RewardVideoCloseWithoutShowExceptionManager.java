/*
 * Counts, per channel, the exceptions reported for adType 3 since that channel's last show, and
 * holds a flag for whether the exception toast has been shown. A show removes the channel's count
 * entirely, and cleanAll clears every count but leaves the flag. All state is static and
 * unsynchronized.
 */
package com.kwai.allin.ad.loadstrategy;

import com.kwai.allin.ad.base.Log;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoCloseWithoutShowExceptionManager {
    private static final String TAG = "RewardVideoCloseWithout";
    private static Map<String, Integer> sExceptions = new HashMap<>();
    public static boolean hasShowExceptionToast = false;

    public static final int MAX_EXCEPTION_COUNT = 3;

    /**
     * Other ad types are ignored; a show drops this channel's count back to absent.
     */
    public static void onShow(String sdkChannel, int adType) {
        if (adType != 3) {
            return;
        }

        sExceptions.remove(sdkChannel);
        Log.v(TAG, "onShow " + sdkChannel + " " + adType );
    }

    public static void onException(String sdkChannel, int adType) {
        if (adType != 3) {
            return;
        }

        int count = 0;
        if (sExceptions.containsKey(sdkChannel)) {
            count = sExceptions.get(sdkChannel);
        }
        // For example, a stored 2 becomes 3; a channel with no entry starts at 1.
        sExceptions.put(sdkChannel, ++count);
        Log.v(TAG, "onException " + sdkChannel + " " + adType + " count:" + sExceptions.get(sdkChannel));
    }

    /**
     * A channel with no entry, or one cleared by onShow or cleanAll, reports 0.
     */
    public static int getExceptionCount(String sdkChannel) {
        if (!sExceptions.containsKey(sdkChannel)) {
            Log.v(TAG, "getExceptionCount 0 ，channel:" + sdkChannel);
            return 0;
        }
        int exceptionCount = sExceptions.get(sdkChannel);
        Log.v(TAG, "getExceptionCount " + exceptionCount + " ，channel:" + sdkChannel);
        return exceptionCount;
    }

    public static void cleanAll() {
        sExceptions.clear();
    }

    public static boolean hasShowExceptionToast() {
        return hasShowExceptionToast;
    }

    public static void setHasShowExceptionToast(boolean hasShowExceptionToast) {
        RewardVideoCloseWithoutShowExceptionManager.hasShowExceptionToast = hasShowExceptionToast;
    }
}
