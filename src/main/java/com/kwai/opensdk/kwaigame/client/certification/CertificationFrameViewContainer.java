/*
 * Manages a full-screen translucent overlay per Activity that stacks certification views. A static
 * registry maps each weakly held Activity to its container. newInstance builds and registers a
 * container, getCurrent finds it by Activity, addFrame pushes a view and shows it, and removeAll
 * detaches everything and unregisters. AntiAddictionSystem checks getCurrent first and creates a
 * container only when none exists.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.common.view.ViewManager;
import com.kwai.opensdk.allin.internal.log.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 
 * <p>description：实名认证弹窗视图</p>
 *
 */
public class CertificationFrameViewContainer {
    private static final String TAG = "CertificationFrameViewC";
    /**
     * ARGB string, so the overlay is partly transparent black over the game.
     */
    private static final String BACKGROUND_COLOR ="#88000000";

    /**
     * Keys are the WeakReference objects themselves, compared by identity. Lookups by Activity
     * must go through getCurrent(Activity), and removal needs the same reference instance the
     * container holds.
     */
    private static Map<WeakReference<Activity>, CertificationFrameViewContainer>
            mCurrent = new ConcurrentHashMap<>();

    private final FrameLayout mRootView;
    private WeakReference<Activity> mWeakAct;

    /**
     * Builds the overlay hidden and attaches it at once, but does not register it; newInstance
     * does that. emptyListener and frames are already set here, since field initializers run
     * before the constructor body.
     */
    public CertificationFrameViewContainer(Activity act) {
        mWeakAct = new WeakReference<>(act);
        mRootView = new FrameLayout(act);
        mRootView.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
        // A click listener makes the overlay clickable, so taps on the dimmed area are consumed
        // and do not reach the views beneath.
        mRootView.setOnClickListener(emptyListener);
        mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.GONE);
        attachActivity();
    }

    public static CertificationFrameViewContainer newInstance(Activity act){
        CertificationFrameViewContainer daCtrl = new CertificationFrameViewContainer(act);
        mCurrent.put(daCtrl.mWeakAct,daCtrl);
        return daCtrl;
    }

    public static CertificationFrameViewContainer getCurrent(Activity act) {
        for (Map.Entry<WeakReference<Activity>, CertificationFrameViewContainer> entry : mCurrent.entrySet()) {
            // Entries whose Activity has been collected are skipped but stay in the map.
            if  (entry == null || entry.getKey() == null || entry.getKey().get() == null) continue;
            if (act.equals(entry.getKey().get())) return entry.getValue();
        }
        return null;
    }

    public static Map<WeakReference<Activity>, CertificationFrameViewContainer> getCurrent(){
        return mCurrent;
    }

    /**
     * 是否已经有认证弹窗
     * @return
     */
    public static boolean hasCerificationView(){
        // True while any container created by newInstance has not yet been released through
        // removeAll, for any Activity.
        return mCurrent.size()>0;
    }

    private List<UserCertificationView> frames = new ArrayList<>();

    public void attachActivity() {
        ViewManager.getInstance().attachActivity(mWeakAct.get(), mRootView);
    }

    public void detachedActivity() {
        ViewManager.getInstance().detachedActivity(mWeakAct.get(), mRootView);
    }

    public void addFrame(UserCertificationView frameView) {
        // Removing first means re-adding an existing frame moves it to the top instead of listing
        // it twice.
        frames.remove(frameView);
        frames.add(frameView);
        // Attached first: UserCertificationView inflates its view in attachActivity.
        frameView.attachActivity(mWeakAct.get());
        showTopView();
    }

    public void showTopView() {
        // Makes the overlay visible and adds the top frame's view centred at full size; views of
        // frames below stay in the root.
        if (frames.size() > 0) {
            mRootView.setVisibility(View.VISIBLE);
            UserCertificationView topView = frames.get(frames.size() - 1);
            if (topView != null) {
                View view = topView.getView();
                mRootView.addView(view, getCenterLayoutParams());
            }
        }
    }

    public UserCertificationView getTopFrame(){
        UserCertificationView v = null;
        // Null when no frame has been added.
        v = (frames.size() > 0) ? frames.get(frames.size() - 1):null;
        return v;
    }

    /**
     * 移除所有弹窗
     */
    public void removeAll(){
        for (UserCertificationView cv:frames) {
            cv.detachedActivity();
        }
        mRootView.removeAllViews();
        // release detaches the root and unregisters this container. frames is cleared last, after
        // the loop above has detached each one.
        release();
        frames.clear();
    }

    private void release() {
        detachedActivity();

        try {
            // Removes by the same WeakReference used as the key in newInstance; a failure is only
            // logged.
            mCurrent.remove(mWeakAct);
        } catch (Exception e) {
            Log.e(TAG, "release exception");
        }
    }

    private View.OnClickListener emptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private FrameLayout.LayoutParams getCenterLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public FrameLayout getRootView(){
        return mRootView;
    }

}
