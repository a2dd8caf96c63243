/*
 * Process-wide store for one Pangolin splash ad whose small click-eye window may outlive the
 * splash screen. The splash side registers the ad and its views with setSplashInfo. The nested
 * listener, handed to the ad, reads that store to decide support and clears it when the animation
 * ends. Views are held weakly, so support drops once either view is collected.
 */
package com.kwai.allin.ad.impl.pangolin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.WeakReference;

/**
 * Keeps the splash that may shrink into its small "click eye" window once the splash activity
 * closes: the ad, its view and the decor view of the main activity it goes to.
 */
public class SplashClickEyeManager {
    /**
     * Created eagerly when the class loads.
     */
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private TTSplashAd mSplashAd;
    /**
     * Weak so this static store never keeps a finished activity's views alive; a collected view
     * makes isSupportSplashClickEye return false.
     */
    private WeakReference<View> mSplashView;
    private WeakReference<View> mDecorView;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier splash info; listeners of the earlier ad stop being supported, since
     * they compare ad identity.
     */
    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = new WeakReference<>(splashView);
        mDecorView = new WeakReference<>(decorView);
    }

    boolean isSupportSplashClickEye() {
        // All three parts must be set and both views still reachable.
        return mSplashAd != null && mSplashView != null && mSplashView.get() != null
                && mDecorView != null && mDecorView.get() != null;
    }

    void clearSplashInfo() {
        mSplashAd = null;
        mSplashView = null;
        mDecorView = null;
    }

    /**
     * Passed to the splash ad: the small window is allowed while the manager still holds this
     * splash; when its animation ends the splash container leaves its parent and the info is
     * dropped.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        private final TTSplashAd mSplashAd;
        private final WeakReference<Activity> mActivity;
        private final WeakReference<View> mContentView;

        public SplashClickEyeListener(TTSplashAd splashAd, Activity activity, View contentView) {
            mSplashAd = splashAd;
            mActivity = new WeakReference<>(activity);
            mContentView = new WeakReference<>(contentView);
        }

        @Override
        public boolean isSupportSplashClickEye() {
            // Identity comparison: only the listener of the ad currently stored can report
            // support, so a newer setSplashInfo silences older listeners.
            return mActivity.get() != null && getInstance().mSplashAd == mSplashAd
                    && getInstance().isSupportSplashClickEye();
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            View contentView = mContentView.get();
            // Detaches the splash content from whatever parent it has; a view already detached or
            // collected is skipped.
            if (contentView != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // Clears only when the stored ad is still this listener's, so a newer splash
            // registered in the meantime keeps its info.
            if (getInstance().mSplashAd == mSplashAd) {
                getInstance().clearSplashInfo();
            }
        }
    }
}
