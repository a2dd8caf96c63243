/*
 * Base class for a page shown inside the anti-addiction overlay, holding a weak reference to its
 * host activity, request and result codes, and an attached flag. A container calls attachActivity
 * and detachedActivity to set that flag. finish hands this frame's stored request code, result
 * code and data to the top frame of every registered container, then tears every container down.
 * One finish therefore closes the overlays in all activities, not only the one hosting this frame.
 */
package com.kwai.opensdk.kwaigame.internal.antiaddictionhosting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class KwaiGameAntiAddictionFrameView {

    private WeakReference<Activity> mAct;
    private Intent mResultData = null;
    private int mResultCode;
    private int mRequestCode;
    protected boolean mIsAttach;

    /**
     * The intent is not read here; subclasses handle it in processIntent.
     */
    public KwaiGameAntiAddictionFrameView(Activity act, Intent intent) {
        mAct = new WeakReference<>(act);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    public void finish() {
        Map<WeakReference<Activity>, KwaiGameAntiAddictionFrameViewContainer> currentSet = KwaiGameAntiAddictionFrameViewContainer.getCurrent();

        Set<Entry<WeakReference<Activity>, KwaiGameAntiAddictionFrameViewContainer>> entries = currentSet.entrySet();
        // The registry is a ConcurrentHashMap, so iterating it while removeAll unregisters each
        // container does not throw.
        for (Entry<WeakReference<Activity>, KwaiGameAntiAddictionFrameViewContainer> entry : entries) {
            KwaiGameAntiAddictionFrameViewContainer value = entry.getValue();
            KwaiGameAntiAddictionFrameView topFrameView = value.getTopFrame();
            if (topFrameView != null) {
                // The top frame may be this frame itself; the default onActivityResult does
                // nothing, so only overriding subclasses see the result.
                topFrameView.onActivityResult(mRequestCode, mResultCode, mResultData);
            }
            if (null != currentSet) {
                value.removeAll();
            }
        }
        // Runs after every container has already unregistered itself, leaving the registry empty.
        currentSet.clear();
    }

    /**
     * Returns null once the activity has been garbage-collected, because only a weak reference is
     * held.
     */
    public Activity getActivity() {
        return mAct.get();
    }

    public String getPackageName() {
        return mAct.get().getPackageName();
    }

    /**
     * True before the frame is attached to a container and after it is detached, since mIsAttach
     * starts false.
     */
    public boolean isFinishing() {
        return !mIsAttach;
    }

    public abstract View getView();

    public void onBackPressed() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void processIntent(Intent intent) {

    }

    protected void runOnUiThread(Runnable r) {
        mAct.get().runOnUiThread(r);
    }

    public void setRequest(int code) {
        this.mRequestCode = code;
    }

    public void setResult(int code, Intent intent) {
        this.mResultData = intent;
        this.mResultCode = code;
    }

    /**
     * Changes only the code; any result Intent set earlier is kept and delivered by finish.
     */
    public void setResult(int code) {
        this.mResultCode = code;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mAct.get().startActivityForResult(intent, requestCode);
    }

    /**
     * The activity argument is ignored; only the attached flag is set.
     */
    public void attachActivity(Activity activity) {
        this.mIsAttach = true;
    }

    public void detachedActivity() {
        this.mIsAttach = false;
    }
}
