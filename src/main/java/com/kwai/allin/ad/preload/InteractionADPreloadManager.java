/*
 * Refills the interaction ad slot, type code 1, through the inherited preloadAD, passing a short
 * label that names the trigger. Finished shows and load errors request a new ad right away. Init
 * success, network connect and foreground each defer the request by 1500 ms on ADApi's main
 * handler. getInstance hands out the single shared manager.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;

/**
 * 互动广告预加载管理类
 */
public class InteractionADPreloadManager extends BaseADPreloadManager {

    private static InteractionADPreloadManager sInstance;

    private InteractionADPreloadManager() {
    }

    public static InteractionADPreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (InteractionADPreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new InteractionADPreloadManager();
                }
            }
        }

        return sInstance;
    }


    @Override
    public int getADType() {
        return 1;
    }

    @Override
    public void onADShow() {
    }

    /**
     * Nothing waits here: the next ad is requested as soon as the current one is done.
     */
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
        // Each call makes a fresh Runnable that cannot be removed or merged, so two foreground
        // events within 1500 ms give two preloads.
        ADApi.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadAD("foreground");
            }
        },1500);
    }
}
