/*
 * Keeps a stack of FrameViews for the SDK's overlay pages and a static pointer to the current
 * container. addFrame first removes frames of the same class, then pushes the new frame and
 * attaches it to the showing activity. The frame's view is wrapped in a full-screen dim layer and
 * added through ViewManager. When remove empties the stack, release clears the static pointer and
 * unregisters the foreground listener, so getCurrent returns null until the next container is
 * created or used.
 */
package com.kwai.common.internal.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.view.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class FrameViewContainer {
    /**
     * Set by newInstance and addFrame and cleared by release. FrameView.finish uses it to find the
     * container to leave.
     */
    private static FrameViewContainer mCurrent;
    private static final String BACKGROUND_COLOR = "#88000000";

    private List<FrameView> frames = new ArrayList<FrameView>();

    /**
     * Has an empty body, but the constructor registers it and release unregisters it.
     */
    private final AppForegroundStatusTracker.AppForegroundChangeListener mListener = new AppForegroundStatusTracker.AppForegroundChangeListener() {

        @Override
        public void onForegroundChanged(boolean isForeground, int mForegroundActivityCnt, long timestamp, Activity foregroundActivity) {

        }

    };

    public void attachActivity() {
    }

    public void detachedActivity() {

    }

    /**
     * The activity and dark arguments are not used. Registration happens here, so each container
     * needs its frames removed down to zero for the listener to be unregistered.
     */
    public FrameViewContainer(Activity activity, boolean dark) {
        attachActivity();
        AppForegroundStatusTracker.getInstance().registerForegroundChangeListener(mListener);
    }

    private FrameLayout.LayoutParams getCenterLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public static FrameViewContainer getCurrent() {
        return mCurrent;
    }

    public static FrameViewContainer newInstance(Activity activity) {
        return newInstance(activity, false);
    }

    public static FrameViewContainer newInstance(Activity activity, boolean dark) {
        mCurrent = new FrameViewContainer(activity, dark);
        return mCurrent;
    }

    private void release() {
        detachedActivity();
        mCurrent = null;

        AppForegroundStatusTracker.getInstance().unregisterForegroundChangeListener(mListener);
    }

    /**
     * Puts the frame's view centred in a full-screen layer with a translucent black background.
     * The layer's click listener stops taps from reaching the views underneath.
     */
    private View wrapFrameView(final FrameView frameView, Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.addView(frameView.getView());
        // consume clicks so they don't reach views underneath
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return frameLayout;
    }

    /**
     * Adds a frame after removing any existing frames of the same class as the new one.
     */
    public void addFrame(FrameView frame) {
        if (frames.size() > 0) {
            ArrayList<FrameView> samllFrames = new ArrayList<FrameView>();
            for (FrameView fr : frames) {
                // Checks whether fr is an instance of the new frame's class. For example, adding a
                // B removes existing B frames and any subclasses of B, but leaves a frame of B's
                // superclass.
                if (frame.getClass()
                        .isInstance(fr)) {
                    samllFrames.add(fr);
                }
            }
            if (samllFrames.size() > 0) {
                for (FrameView fr : samllFrames) {
                    remove(fr);
                }
            }
        }

        frames.add(frame);
        // Reassigned because removing the last old frame inside the loop runs release, which sets
        // mCurrent to null.
        mCurrent = this;
        showTopView();

    }

    public FrameView getTopFrame() {
        FrameView topView = null;
        if (frames.size() > 0) {
            topView = frames.get(frames.size() - 1);
        }

        return topView;
    }

    /**
     * Takes the wrapper off the window, marks the frame detached, then drops it. Emptying the
     * stack releases the container.
     */
    public void remove(FrameView frame) {
        ViewParent parent = frame.getView()
                .getParent();
        if (parent != null) {
            ViewManager.getInstance()
                    .detachedActivity(null, (View) parent);
        }
        frame.detachedActivity();
        frames.remove(frame);

        if (frames.size() == 0) {
            release();
        }
    }

    public void removeTopView() {
        if (frames.size() > 0) {
            FrameView topFrame = frames.get(frames.size() - 1);
            if (topFrame != null) {
                remove(topFrame);
            }
        }

    }

    /**
     * Only the top frame is attached and added, using whichever activity ActivityLifeCycleManager
     * reports as currently shown.
     */
    public void showTopView() {
        if (frames.size() > 0) {
            FrameView topFrame = frames.get(frames.size() - 1);
            if (topFrame != null) {
                Activity activity = ActivityLifeCycleManager.getInstance()
                        .getCurrentShowActivity();
                topFrame.attachActivity(activity);
                if (topFrame.neeAddToLayout()) {
                    View view = wrapFrameView(topFrame, activity);
                    ViewManager.getInstance()
                            .attachActivity(activity, view);
                }
            }
        }
    }
}
