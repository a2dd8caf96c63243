/*
 * Lazily created singleton preload manager for ad type 6, which its own comment labels draw. It
 * reacts to lifecycle events the same way as the banner manager. Init, network-connect and
 * foreground events preload 1500 ms later on the main handler. A finished show or a load error
 * preloads at once, and a show start does nothing.
 */
package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADApi;

public class DrawADPreloadManager extends BaseADPreloadManager {

    private static DrawADPreloadManager sInstance;

    /**
     * When it runs, it removes its own pending copies, so init events within the 1500 ms delay
     * lead to one preload.
     */
    Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            ADApi.getMainHandler().removeCallbacks(mInitRunnable);
            preloadAD(" init");
        }
    };

    /**
     * Same merging as the init runnable, for network-connect events that arrive close together.
     */
    Runnable mNetWorkRunnable = new Runnable() {
        @Override
        public void run() {
            ADApi.getMainHandler().removeCallbacks(mNetWorkRunnable);
            preloadAD("network change");
        }
    };

    private DrawADPreloadManager() {
    }

    /**
     * Created on first call; later calls return the same instance.
     */
    public static DrawADPreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DrawADPreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DrawADPreloadManager();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void onInitSuccess() {
        ADApi.getMainHandler().postDelayed(mInitRunnable, 1500);
    }

    @Override
    public void onNetWorkConnect() {
        ADApi.getMainHandler().postDelayed(mNetWorkRunnable, 1500);
    }

    @Override
    public void onForeground() {
        // A new runnable per call, so each foreground event leads to its own delayed preload.
        ADApi.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadAD("foreground");
            }
        }, 1500);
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

    @Override
    public int getADType() {
        // draw
        return 6;
    }

}
