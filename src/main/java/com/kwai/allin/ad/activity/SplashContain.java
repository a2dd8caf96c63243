/*
 * Shows a splash ad inside the first activity created after construction rather than in an
 * activity of its own. The constructor registers application-wide lifecycle callbacks and arms a 5
 * s timeout. The first onActivityCreated captures that activity, lays a full-size FrameLayout over
 * its decor view and arms a 10 s hard close. It also performs the holder attach if showSplash was
 * called earlier. Resume and pause of that activity go to BaseHolderSplash. Release, from finish
 * or the close task, removes the overlay, clears both timers and unregisters the callbacks.
 */
package com.kwai.allin.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.auto.face.ISplash;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.holder.BaseHolderSplash;

import java.lang.ref.WeakReference;

public class SplashContain implements Application.ActivityLifecycleCallbacks, ISplash {
    private static final String TAG = "SplashContain";
    private ViewGroup mContainView;
    private WeakReference<Activity> mWeakAct;
    /**
     * Set by closeTask; in this class it is read only for logging.
     */
    private boolean mIsClose;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when showSplash runs before an activity exists, so onActivityCreated performs the attach
     * later.
     */
    private boolean mNeedCallShow;

    public SplashContain() {
        ((Application) LifeUtil.getInstance().getAppContext()).registerActivityLifecycleCallbacks(this);
        // timeTask fires after 5 s and closes the splash unless a successful onAdLoad cancels it
        // first.
        mHandler.postDelayed(timeTask, 5000);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d(TAG, this + "onActivityCreated:" + activity);
        // Only the first created activity is captured; later activities are ignored here.
        if (mWeakAct != null) {
            return;
        }
        // This 10 s close is not cancelled by onAdLoad, so the splash ends within 10 s of capture
        // unless release runs first.
        mHandler.postDelayed(closeTask, 10000);
        mWeakAct = new WeakReference<>(activity);
        mContainView = new FrameLayout(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mContainView, new FrameLayout.LayoutParams(-1, -1));
        if (this.mNeedCallShow) {
            if (BaseHolderSplash.getInstance() != null) {
                BaseHolderSplash.getInstance().attachActivity(activity);
                mNeedCallShow = false;
            } else {
                Log.d("SPLASH", "call onCreate fail");
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, String.format("activity onActivityResumed & :%s", mIsClose));
        // Events from any other activity, or after the weak reference clears, are ignored.
        if (mWeakAct != null && activity.equals(mWeakAct.get())) {
            if (BaseHolderSplash.getInstance() != null) {
                BaseHolderSplash.getInstance().onResume(activity);
            }
        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mWeakAct != null && activity.equals(mWeakAct.get())) {
            if (BaseHolderSplash.getInstance() != null) {
                BaseHolderSplash.getInstance().onPause();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onAdLoad(boolean success) {
        Log.d("SPLASH", "onAdLoad:" + success);
        // A failed load leaves the 5 s timeout armed, so the splash closes early.
        if (success) {
            mHandler.removeCallbacks(timeTask);
        }
    }

    @Override
    public void showSplash() {
        // Both the activity and the container come from onActivityCreated; until then the attach
        // is deferred through mNeedCallShow.
        if (getActivity() != null && getContentView() != null) {
            if (BaseHolderSplash.getInstance() != null) {
                BaseHolderSplash.getInstance().attachActivity(getActivity());
            }
        } else {
            mNeedCallShow = true;
            Log.d("SPLASH", "activity is null");
        }
    }

    @Override
    public Activity getActivity() {
        return mWeakAct != null && mWeakAct.get() != null ? mWeakAct.get() : null;

    }

    @Override
    public void finish() {
        release();

    }

    /**
     * Returns before clearing timers or unregistering if no activity has been captured yet; those
     * steps run only once the overlay exists.
     */
    private void release() {
        if (mContainView == null) {
            return;
        }
        ViewParent p = mContainView.getParent();
        Log.d(TAG, p + "");
        if (p != null) {
            ((ViewGroup) p).removeView(mContainView);
        } else {
            Log.d(TAG, "release with p is null");
        }
        // A null token removes every pending runnable on this handler, both timeTask and
        // closeTask.
        mHandler.removeCallbacksAndMessages(null);
        ((Application) LifeUtil.getInstance().getAppContext()).unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Shared end path for both timeouts: tear down the overlay, then tell the holder the splash is
     * finished.
     */
    private Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "close run");
            mIsClose = true;
            release();
            BaseHolderSplash baseHolderSplash = BaseHolderSplash.getInstance();
            if (baseHolderSplash != null) {
                baseHolderSplash.onFinish();
            }
        }
    };

    @Override
    public ViewGroup getContentView() {
        Log.d(TAG, this.mContainView + "");
        return this.mContainView;
    }

    /**
     * Runs at 5 s only if no successful load cancelled it, and delegates to closeTask.
     */
    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "time task run");
            closeTask.run();
        }
    };

    @Override
    public void refreshView(View view) {
        // Needs a captured activity, because mContainView is created only in onActivityCreated.
        mContainView.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

}
