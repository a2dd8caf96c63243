/*
 * Keeps video ads of type code 2 preloaded through the inherited preloadAD and tracks play state
 * in a static flag. Showing an ad sets the flag. Finishing clears it and requests the next ad, and
 * a load error requests again at once. Init, network and foreground events defer their preload
 * 1500 ms on ADApi's main handler, and bursts of init or network events collapse into one run.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;

public class VideoADPreloadManager extends BaseADPreloadManager {

    private static VideoADPreloadManager sInstance;
    /**
     * Static, so it belongs to the class rather than the instance; only onADShowComplete sets it
     * to false.
     */
    private static boolean mIsPlayingVideoAD = false;

    private VideoADPreloadManager() {
    }

    public static VideoADPreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoADPreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoADPreloadManager();
                }
            }
        }

        return sInstance;
    }


    @Override
    public int getADType() {
        return 2;
    }

    @Override
    public void onADShow() {
        mIsPlayingVideoAD = true;
    }

    @Override
    public void onADShowComplete() {
        mIsPlayingVideoAD = false;
        preloadAD("ad show complete");
    }

    @Override
    public void onADLoadError() {
        preloadAD("ad show error");
    }

    Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            ADApi.getMainHandler().removeCallbacks(mInitRunnable);
            preloadAD(" init");
        }
    };
    @Override
    public void onInitSuccess() {
        ADApi.getMainHandler().postDelayed(mInitRunnable,1500);
    }
    Runnable mNetWorkRunnable = new Runnable() {
        @Override
        public void run() {
            ADApi.getMainHandler().removeCallbacks(mNetWorkRunnable);
            preloadAD("network change");
        }
    };
    @Override
    public void onNetWorkConnect() {
        ADApi.getMainHandler().postDelayed(mNetWorkRunnable,1500);
    }

    @Override
    public void onForeground() {
        // Each call posts its own anonymous Runnable, which no removeCallbacks here can cancel.
        ADApi.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadAD("foreground");
            }
        },1500);
    }
}
