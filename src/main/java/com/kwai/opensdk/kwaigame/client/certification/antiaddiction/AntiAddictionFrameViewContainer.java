/*
 * Hosts a stack of anti-addiction frames in a full-screen, dimmed FrameLayout laid over an
 * activity through ViewManager. newInstance builds a container, which attaches its hidden root
 * right away, and registers it in a static map keyed by a weak reference to the activity. addFrame
 * pushes a frame, or moves it to the top, shows the root and adds the frame's view above the
 * others. removeAll detaches every frame, clears the views, detaches the root and unregisters the
 * container; AntiAddictionFrameView.finish drives this for all containers at once.
 */
package com.kwai.opensdk.kwaigame.client.certification.antiaddiction;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.common.view.ViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AntiAddictionFrameViewContainer {
    /**
     * Stack order: the last element is the top frame, shown above the rest.
     */
    private List<AntiAddictionFrameView> frames;

    private WeakReference<Activity> mWeakAct;
    private final FrameLayout mRootView;

    /**
     * Keys are the containers' own WeakReference objects, which compare by identity, so lookup by
     * activity goes through the scan in getCurrent(Activity).
     */
    private static Map<WeakReference<Activity>, AntiAddictionFrameViewContainer> mCurrent = new ConcurrentHashMap<>();
    /**
     * ARGB: alpha 0x88 (136 of 255, about 53%) over black.
     */
    private static final String BACKGROUND_COLOR = "#88000000";

    /**
     * Gives the backdrop a click listener so taps on the dimmed area are consumed instead of
     * reaching the activity's views underneath.
     */
    private View.OnClickListener emptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Attaches at once but stays GONE until a frame is added; only newInstance registers it in
     * mCurrent.
     */
    public AntiAddictionFrameViewContainer(Activity act) {
        frames = new ArrayList<>();
        mWeakAct = new WeakReference<Activity>(act);
        mRootView = new FrameLayout(act);
        mRootView.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
        mRootView.setOnClickListener(emptyListener);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.setLayoutParams(frameLayoutParams);
        mRootView.setVisibility(View.GONE);
        attachActivity();
    }

    public static AntiAddictionFrameViewContainer newInstance(Activity act) {
        AntiAddictionFrameViewContainer currView = new AntiAddictionFrameViewContainer(act);
        // Registered under the same WeakReference instance that release later removes.
        mCurrent.put(currView.mWeakAct, currView);
        return currView;
    }

    /**
     * Skips entries whose activity has been collected and returns null when nothing matches; act
     * must be non-null since equals is called on it.
     */
    public static AntiAddictionFrameViewContainer getCurrent(Activity act) {
        Iterator<Map.Entry<WeakReference<Activity>, AntiAddictionFrameViewContainer>> infos = mCurrent.entrySet().iterator();
        while (infos.hasNext()) {
            Map.Entry<WeakReference<Activity>, AntiAddictionFrameViewContainer> info = infos.next();
            if (info != null && info.getKey() != null && info.getKey().get() != null
                    && act.equals(info.getKey().get())) {
                return info.getValue();
            }
        }
        return null;
    }

    public static Map<WeakReference<Activity>, AntiAddictionFrameViewContainer> getCurrent() {
        return mCurrent;
    }

    /**
     * True while any container is registered, for any activity.
     */
    public static boolean hasAntiAddictionView() {
        return mCurrent.size() > 0;
    }

    public void attachActivity() {
        ViewManager.getInstance().attachActivity(mWeakAct.get(), mRootView);
    }

    public void detachedActivity() {
        ViewManager.getInstance().detachedActivity(mWeakAct.get(), mRootView);
    }

    public void addFrame(AntiAddictionFrameView frame) {
        // Removing first means a frame added twice moves to the top instead of appearing twice.
        frames.remove(frame);
        frames.add(frame);

        showTopView();

        // The frame is marked attached only after its view is in the root.
        frame.attachActivity(mWeakAct.get());
    }

    public void showTopView() {
        // Only the top frame's view is added here; an empty stack leaves the root unchanged.
        if (frames.size() > 0) {
            mRootView.setVisibility(View.VISIBLE);
            AntiAddictionFrameView view = frames.get(frames.size() - 1);
            if (view != null) {
                View contentView = view.getView();
                // The top frame's view is taken out first, so a frame moved to the top is added
                // again above the others. Earlier frames' views stay stacked beneath it.
                mRootView.removeView(contentView);
                mRootView.addView(contentView, getCenterLayoutParams());
            }
        }
    }

    public AntiAddictionFrameView getTopFrame() {
        AntiAddictionFrameView frameView;
        // Null when the stack is empty.
        if (frames.size() > 0) {
            frameView = frames.get(frames.size() - 1);
        } else {
            frameView = null;
        }
        return frameView;
    }

    /**
     * Frames are detached first, so their isFinishing turns true, then views are removed and the
     * container unregistered; the root's visibility is not reset.
     */
    public void removeAll() {
        for (AntiAddictionFrameView frame : frames) {
            frame.detachedActivity();
        }
        mRootView.removeAllViews();
        release();
        frames.clear();
    }

    /**
     * Detaching the root from the activity and leaving the registry happen together, so
     * hasAntiAddictionView drops this container as soon as it leaves the screen.
     */
    private void release() {
        detachedActivity();
        mCurrent.remove(mWeakAct);
    }

    /**
     * A new params object is built for each call, so no two child views share one.
     */
    private FrameLayout.LayoutParams getCenterLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
}
