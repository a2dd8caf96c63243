/*
 * Image view that shows a small guest-tip image above itself when it is laid out while not fully
 * transparent. A layout-change listener, added on attach and removed on detach, calls
 * showTouristTip. That schedules mRunnable 200 ms later to build and show the PopupWindow, and
 * mRunnable then schedules mDismissRunnable 3 s later. Once the auto-dismiss has fired,
 * mHasAutoDismiss stays true and later layouts only post the dismiss runnable, so the tip does not
 * appear again.
 */
package com.kwai.opensdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.utils.ViewUtil;

public class GuestImageView extends ImageView {
    PopupWindow mPopupWindow = null;
    boolean mHasAutoDismiss = false;

    OnLayoutChangeListener mOnLayoutChangeListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            // Only a change of the left or top edge counts as a move; a size change that keeps the
            // same top-left corner does not.
            boolean relayout = (left != oldLeft || top != oldTop);
            // An alpha of exactly 0 skips the tip logic entirely.
            if (getAlpha() != 0) {
                showTouristTip(relayout);
            }
        }

    };

    Runnable mDismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                mHasAutoDismiss = true;
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    public GuestImageView(Context context) {
        super(context);
    }

    public GuestImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuestImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showTouristTip(boolean relayout) {
        // Branches are tried in order. After auto-dismiss, only the dismiss runnable is posted. A
        // visible view with no popup schedules one. A hidden view with an open popup closes it and
        // cancels any pending show. A visible view that moved reopens the popup at its new place.
        if (mHasAutoDismiss) {
            post(mDismissRunnable);

        } else if (mPopupWindow == null && getVisibility() == View.VISIBLE) {
            showPopupWindow();
        } else if (getVisibility() != View.VISIBLE && mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            removeCallbacks(mRunnable);
        } else if (relayout && getVisibility() == View.VISIBLE) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                removeCallbacks(mRunnable);
            }
            showPopupWindow();
        }
    }

    private void showPopupWindow() {
        // Cancelling any pending show first means several layouts within 200 ms produce a single
        // popup.
        removeCallbacks(mRunnable);
        postDelayed(mRunnable, 200);
    }

    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            ImageView iv = new ImageView(getContext());
            iv.setMinimumWidth(ViewUtil.dip2px(getContext(), 52));
            iv.setMinimumHeight(ViewUtil.dip2px(getContext(), 20));
            iv.setImageResource(ResourceManager.findDrawableByName(getContext(), "kwai_guest_tips"));

            mPopupWindow = new PopupWindow(iv, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            // UNSPECIFIED specs let the measured width and height reflect the image's own size
            // before the window is placed.
            iv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            int width = iv.getMeasuredWidth();
            int height = iv.getMeasuredHeight();
            int location[] = new int[2];
            getLocationInWindow(location);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            // Centres the popup horizontally on this view, 3 dp above it. For example, a 60 px
            // wide tip over a 40 px wide view at x = 100 gives x = 100 - (30 - 20) = 90.
            mPopupWindow.showAtLocation(GuestImageView.this, Gravity.NO_GRAVITY, location[0] - (width / 2 - getMeasuredWidth() / 2),
                    location[1] - height - ViewUtil.dip2px(getContext(), 3));
            // Restarting the 3 s timer gives each new show the full display time.
            removeCallbacks(mDismissRunnable);
            postDelayed(mDismissRunnable, 3000);
        }
    };

}
