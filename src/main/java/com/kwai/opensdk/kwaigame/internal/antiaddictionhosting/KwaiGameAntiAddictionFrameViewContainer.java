/*
 * Hosts the anti-addiction overlay for one activity as a full-screen, semi-transparent FrameLayout
 * that ViewManager attaches to that activity, with a stack of frames whose last entry is shown. A
 * static registry maps a weak reference to each activity onto its container. newInstance creates,
 * attaches and registers a container, getCurrent(Activity) finds it by scanning, and removeAll
 * detaches every frame, empties the view, detaches it from the activity and unregisters it. The
 * root view stays GONE until showTopView finds at least one frame.
 */
package com.kwai.opensdk.kwaigame.internal.antiaddictionhosting;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.kwai.common.view.ViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KwaiGameAntiAddictionFrameViewContainer {
    /**
     * ARGB colour string: alpha 0x88 over black, a dimmed backdrop.
     */
    private static final String BACKGROUND_COLOR = "#88000000";

    /**
     * WeakReference does not override equals, so keys match only by reference; lookups by activity
     * scan the entries, and removal needs the exact reference stored by newInstance.
     */
    private static Map<WeakReference<Activity>, KwaiGameAntiAddictionFrameViewContainer> mCurrent =
        new ConcurrentHashMap();
    private List<KwaiGameAntiAddictionFrameView> frames = new ArrayList<>();
    private final FrameLayout mRootView;
    private WeakReference<Activity> mWeakAct;
    // empty click listener
    private OnClickListener emptyListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public KwaiGameAntiAddictionFrameViewContainer(Activity act) {
        mWeakAct = new WeakReference<>(act);
        mRootView = new FrameLayout(act);

        mRootView.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
        mRootView.setOnClickListener(emptyListener);
        mRootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.GONE);
        // The root is attached while still GONE; it only becomes visible once a frame is added.
        attachActivity();
    }

    private LayoutParams getCenterLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        return layoutParams;
    }

    public static Map<WeakReference<Activity>, KwaiGameAntiAddictionFrameViewContainer> getCurrent() {
        return mCurrent;
    }

    public static KwaiGameAntiAddictionFrameViewContainer getCurrent(Activity act) {
        for (Map.Entry<WeakReference<Activity>, KwaiGameAntiAddictionFrameViewContainer> v : getCurrent().entrySet()) {
            // Skips entries whose activity has been collected, and returns the first container
            // whose activity equals act, or null if none.
            if (v != null && v.getKey() != null && v.getKey().get() != null && act
                .equals(v.getKey().get())) {
                return v.getValue();
            }
        }
        return null;
    }

    /**
     * True if a container is registered for any activity, not just the current one.
     */
    public static boolean hasAntiAddictionView() {
        return getCurrent().size() > 0;
    }

    public static KwaiGameAntiAddictionFrameViewContainer newInstance(Activity act) {
        KwaiGameAntiAddictionFrameViewContainer c = new KwaiGameAntiAddictionFrameViewContainer(act);
        // Registers under c.mWeakAct, the same reference release later removes.
        getCurrent().put(c.mWeakAct, c);

        return c;
    }

    private void release() {
        detachedActivity();
        mCurrent.remove(mWeakAct);
    }

    public void addFrame(KwaiGameAntiAddictionFrameView v) {
        // Remove-then-add moves an existing frame to the top without duplicating it: with [A, B],
        // addFrame(A) gives [B, A].
        frames.remove(v);
        frames.add(v);
        showTopView();
        //重置 act 。
        v.attachActivity(mWeakAct.get());
    }

    /**
     * 添加window.
     */
    public void attachActivity() {
        ViewManager.getInstance().attachActivity(mWeakAct.get(), mRootView);
    }

    public void detachedActivity() {
        ViewManager.getInstance().detachedActivity(mWeakAct.get(), mRootView);
    }

    public KwaiGameAntiAddictionFrameView getTopFrame() {
        KwaiGameAntiAddictionFrameView v = null;
        // An empty stack yields null.
        if (frames.size() > 0) {
            v = frames.get(frames.size() - 1);
        }
        return v;
    }

    /**
     * Frames are marked detached first, then views removed, then the root is detached and
     * unregistered; afterwards getCurrent no longer finds this container.
     */
    public void removeAll() {
        for (KwaiGameAntiAddictionFrameView v : frames) {
            v.detachedActivity();
        }
        mRootView.removeAllViews();
        release();
        frames.clear();
    }

    public void showTopView() {
        // With no frames the visibility is left unchanged.
        if (frames.size() > 0) {
            mRootView.setVisibility(View.VISIBLE);
            KwaiGameAntiAddictionFrameView v = frames.get(frames.size() - 1);
            if (v != null) {
                View view = v.getView();
                // Removing first lets an already-added view be re-added as the last, front-most
                // child; views of lower frames stay beneath it.
                mRootView.removeView(view);
                mRootView.addView(view, getCenterLayoutParams());
            }
        }
    }
}
