/*
 * Tracks the soft keyboard for an activity by checking the visible window height on every global
 * layout of the content frame's first child. When that height changes and the gap to the root
 * view's height is over a quarter of it, the child is shrunk to the visible height and the
 * listener hears true. Otherwise the child goes back to full height and the listener hears false.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private View mChildOfContent;
    private int usableHeightPrevious;
    private KeyBoardVisibleListener listener;
    private FrameLayout.LayoutParams frameLayoutParams;

    public interface KeyBoardVisibleListener {
        void onChange(boolean isVisible);
    }

    /**
     * Must run after setContentView, since the constructor reads child 0 of the content frame; the
     * instance stays alive through the layout listener it registers.
     */
    public static void assistActivity(Activity activity, KeyBoardVisibleListener listener) {
        new AndroidBug5497Workaround(activity, listener);
    }

    private AndroidBug5497Workaround(Activity activity, KeyBoardVisibleListener listener) {
        this.listener = listener;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast requires the child to carry FrameLayout.LayoutParams.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always runs this block and reports
        // a state. Example: root 2000 and visible 1100 give a gap of 900, over 500, so the height
        // becomes 1100 and true is sent; visible 1900 gives 100, so the height becomes -1
        // (MATCH_PARENT) and false is sent.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                if (listener != null) {
                    listener.onChange(true);
                }
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = -1;
                if (listener != null) {
                    listener.onChange(false);
                }
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
