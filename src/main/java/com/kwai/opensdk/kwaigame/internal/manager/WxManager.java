/*
 * A process-wide singleton that routes entry-activity events to a single registered IWXHandler.
 * register replaces any earlier handler. onReq and onResp forward the event first and then finish
 * the activity, so the activity closes after each event even when no handler is registered. The
 * last activity passed to onActivityCreate is held through a WeakReference, so unRegister can
 * finish it without the manager keeping it alive.
 */
package com.kwai.opensdk.kwaigame.internal.manager;

import android.app.Activity;

import com.kwai.opensdk.kwaigame.client.face.IWXHandler;

import java.lang.ref.WeakReference;

public class WxManager {
    private static final WxManager manager = new WxManager();
    private static String mAppId;
    private IWXHandler mCurrentHandler;
    private WeakReference<Activity> mWeakAct;

    public static WxManager getManager() {
        return manager;
    }

    public String getAppId() {
        return mAppId;
    }

    public void onActivityCreate(Activity act) {
        mWeakAct = new WeakReference<>(act);
        if (mCurrentHandler != null) {
            mCurrentHandler.onActivityCreate(act);
        }
    }

    public void onReq(Activity activity, Object baseReq) {
        if (mCurrentHandler != null) {
            mCurrentHandler.onReq(activity, baseReq);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void onResp(Activity activity, Object baseResp) {
        if (mCurrentHandler != null) {
            mCurrentHandler.onResp(activity, baseResp);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void register(IWXHandler handler) {
        this.mCurrentHandler = handler;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void unRegister(IWXHandler handler) {
        // The handler is cleared only when the caller is the current one, so unregistering a stale
        // handler cannot drop a newer one; the activity is finished either way.
        if (mCurrentHandler == handler) {
            mCurrentHandler = null;
        }
        Activity act = mWeakAct != null ? mWeakAct.get() : null;
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
    }
}
