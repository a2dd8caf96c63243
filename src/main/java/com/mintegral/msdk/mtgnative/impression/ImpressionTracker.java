/*
 * Decides when a set of views is on screen enough to count as seen. A pre-draw listener on the
 * content view's tree observer calls scheduleCheck, which posts at most one check per 100 ms on
 * the given handler. Each check splits the views by the 40% area rule, hands the visible ones to
 * the listener, and detaches once any view is visible. The constructor schedules one check at
 * once; checks on later draws start only after attachTo. detach unhooks the listener and clears
 * the views, the listener and the pending flag.
 */
package com.mintegral.msdk.mtgnative.impression;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mintegral.msdk.base.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ImpressionTracker {
    private List<View> views;
    private ImpressionListener listener;
    private Handler handler;
    private WeakReference<ViewTreeObserver> viewTreeObserverRef;
    /**
     * True while a check is pending, so repeated pre-draw calls before it runs post no further
     * Runnable.
     */
    private boolean scheduled;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public ImpressionTracker(List<View> mViews, ImpressionListener listener1, Handler handler1) {
        listener = listener1;
        handler = handler1;
        // The caller's list is stored as given, so detach empties that same list.
        views = mViews;
        try {
            scheduleCheck();
        } catch (Throwable e) {
            LogUtil.error("ImpressionTracker", e.getMessage(), e);
        }

        try {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                // Returning true lets the draw go ahead; the listener only schedules a check.
                public boolean onPreDraw() {

                    scheduleCheck();
                    return true;
                }
            };
        } catch (Throwable e) {
            LogUtil.error("ImpressionTracker", e.getMessage(), e);
        }
    }

    private void scheduleCheck() {
        // When a check is already pending, the call returns without posting another.
        if (!scheduled) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public final void run() {

                        try {
                            // Reset first so that a draw after this run starts can schedule the
                            // next check.
                            scheduled = false;
                            if (views != null && views.size() > 0) {
                                ArrayList<View> visibles = new ArrayList<View>();
                                ArrayList<View> invisibles = new ArrayList<View>();
                                for (int i = 0; i < views.size(); i++) {

                                    View view = views.get(i);
                                    boolean viewsVisable = false;
                                    View temp = view;
                                    if (view != null) {
                                        viewsVisable = visable(temp);
                                    }

                                    if (viewsVisable == true) {
                                        visibles.add(temp);
                                    } else {
                                        invisibles.add(temp);
                                    }
                                }
                                if (listener != null) {
                                    // The listener is called on every check, even when no view is
                                    // visible.
                                    listener.onVisibleViews(visibles);
                                }
                                if (visibles.size() > 0) {
                                    // One visible view is enough to stop tracking; detach clears
                                    // the views and the listener, so any later check does nothing.
                                    detach();
                                }
                                visibles.clear();
                                invisibles.clear();
                            }
                        } catch (Exception e){

                        }
                    }
                }, 100L);
            }
            scheduled = true;
        }
    }

    

    // visible when more than 40% of the view's area is shown on screen
    private static boolean visable(View view) {
        // For a 100x200 view with 90x100 shown, 9000 > 20000 * 0.4 = 8000, so it counts; with
        // 80x100 shown, 8000 is not greater, so it does not. A view that is not VISIBLE, fully
        // clipped or of zero size never counts.
        if (view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                long visibleArea = rect.height() * rect.width();
                long totalArea = view.getHeight() * view.getWidth();
                return totalArea > 0L && visibleArea > totalArea * 0.4;
            }
        }
        return false;
    }

    /**
     * Uses the content view of the given root; when the root is null, it uses the first tracked
     * view that yields a content view. The observer is held only weakly, so the tracker does not
     * keep the view tree alive.
     */
    public void attachTo(View rootView) {
        View findContentView = null;
        if (rootView != null) {
            findContentView = ViewUtils.findContentView(rootView.getContext(), rootView);
        } else if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i);
                if (view != null) {
                    findContentView =  ViewUtils.findContentView(view.getContext(), view);
                    if (findContentView != null) {
                        break;
                    }
                }
            }
        }

        if (findContentView != null) {
            ViewTreeObserver viewTreeObserver = findContentView.getViewTreeObserver();
            // A dead observer cannot take listeners, so attaching stops here and later checks come
            // only from the constructor's first one.
            if (viewTreeObserver != null && !viewTreeObserver.isAlive()) {
                return;
            }
            viewTreeObserverRef = new WeakReference<ViewTreeObserver>(viewTreeObserver);

            if (preDrawListener != null) {
                viewTreeObserver.addOnPreDrawListener(preDrawListener);
            }
        }
    }

    /**
     * Removes the pre-draw listener only while the observer is still reachable and alive, then
     * drops the listener, the pre-draw callback and the views. Any error is swallowed, so a second
     * call does nothing.
     */
    public void detach() {

        try {
            scheduled = false;
            if (viewTreeObserverRef != null && viewTreeObserverRef.get() != null) {
                ViewTreeObserver viewTreeObserver = viewTreeObserverRef.get();

                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener);
                }
                viewTreeObserverRef.clear();
            }
            listener = null;
            preDrawListener = null;
            if (views != null) {
                views.clear();
            }
            views = null;
        } catch (Throwable e) {

        }
    }

   

    public static interface ImpressionListener {
        public void onVisibleViews(ArrayList<View> visibles);

    }

}
