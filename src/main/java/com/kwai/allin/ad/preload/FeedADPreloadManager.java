/*
 * Keeps feed ads of type code 5 preloaded by calling the inherited preloadAD with a reason label
 * whenever a lifecycle event arrives. Finished shows and load errors reload at once. Init, network
 * and foreground events wait 1500 ms on the main handler from ADApi. One shared instance comes
 * from getInstance.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;

public class FeedADPreloadManager extends BaseADPreloadManager {

    private static FeedADPreloadManager sInstance;

    private FeedADPreloadManager() {
    }

    public static FeedADPreloadManager getInstance() {
        // Checked twice so that the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (FeedADPreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedADPreloadManager();
                }
            }
        }

        return sInstance;
    }

    @Override
    public int getADType() {
        return 5;
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADShowComplete() {
        preloadAD(" ad show complete");
    }

    @Override
    public void onADLoadError() {
        preloadAD(" ad show error ");
    }

    Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops copies that are still queued, so several onInitSuccess calls within the 1500
            // ms window give a single preload: calls at 0 and 1000 ms run once, at 1500 ms.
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
        ADApi.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadAD("foreground");
            }
        },1500);
    }
}
