/*
 * Base class for page-like views stacked in FrameViewContainer, with an activity-style result
 * flow. A subclass supplies getView and may override the empty lifecycle hooks. The container
 * calls attachActivity when the frame becomes the top frame. A frame records a request code and a
 * result, and finish() removes it from the current container. finish() then hands the result to
 * the frame now on top or, when none is left, to the attached activity's onActivityResult.
 */
package com.kwai.common.internal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.utils.ReflectUtil;

import java.lang.ref.WeakReference;

public abstract class FrameView {
    private final static String TAG = "KwaiRouter";
    /**
     * These values match Activity.RESULT_FIRST_USER, RESULT_CANCELED and RESULT_OK, so results
     * passed on to an activity read as normal activity results.
     */
    protected final int RESULT_FIRST_USER = 1;
    protected final int RESULT_CANCELED = 0;
    protected final int RESULT_OK = -1;
    private Intent mResultData = null;
    protected int mRequestCode;
    protected boolean mIsAttach;
    private int mResultCode;
    /**
     * Weak so that a frame does not keep its activity alive. Every getter below can see null once
     * the activity is collected.
     */
    private WeakReference<Activity> mAttachedActivity;
    private LoadingView mLoadingView;

    /**
     * Both arguments are ignored, and the activity is supplied later through attachActivity.
     */
    public FrameView(Activity activity, Bundle bundle) {

    }

    public void attachActivity(Activity activity) {
        mAttachedActivity = new WeakReference<Activity>(activity);
        mIsAttach = true;
        Flog.d(TAG, getClass().getName() + " attached on "
                + activity.getComponentName().getClassName());
    }

    /**
     * Only logs and clears mIsAttach. The weak reference stays, so getActivity can still return
     * the old activity.
     */
    public void detachedActivity() {
        if (mAttachedActivity != null) {
            Activity activity = mAttachedActivity.get();
            if (activity != null) {
                Flog.d(TAG, getClass().getName() + " detached from "
                        + activity.getComponentName().getClassName());
            }
        }
        mIsAttach = false;
    }

    /**
     * Waits the same 200 ms as showLoading. A dismiss that runs before the loading view exists
     * finds mLoadingView null and does nothing.
     */
    public void dismissLoading() {
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mLoadingView.removeSelf();
                }
            }
        }, 200);
    }

    /**
     * Removing this frame first means getTopFrame returns the frame beneath it, which receives the
     * result. If no container is current, the result is not delivered.
     */
    public void finish() {
        FrameViewContainer container = FrameViewContainer.getCurrent();
        if (container != null) {
            container.remove(this);
            FrameView topFrame = container.getTopFrame();
            if (topFrame != null) {
                topFrame.onActivityResult(mRequestCode, mResultCode, mResultData);
            } else if (mAttachedActivity != null) {
                Activity activity = mAttachedActivity.get();

                if (activity != null) {
                    if (activity instanceof KwaiWebViewActivity) {
                        ((KwaiWebViewActivity) mAttachedActivity.get()).onActivityResult(mRequestCode, mResultCode, mResultData);
                    } else {
                        // A non-KwaiWebViewActivity gets the result through reflection by method
                        // name, which keeps working even when onActivityResult is protected on
                        // that class.
                        ReflectUtil.callMethod(mAttachedActivity.get(), "onActivityResult", mRequestCode, mResultCode, mResultData);
                    }
                }
            }
        }
    }

    /**
     * Requires attachActivity to have run, since before that mAttachedActivity is null. The same
     * holds for getPackageName, runOnUiThread and startActivityForResult.
     */
    public Activity getActivity() {
        return mAttachedActivity.get();
    }

    public abstract View getView();

    public String getPackageName() {
        return mAttachedActivity.get().getPackageName();
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * When the container has wrapped the view, the wrapper is hidden so its dim background goes
     * too. Otherwise only the view itself is hidden.
     */
    public void hide() {
        if (getView().getParent() != null) {
            View parent = (View) getView().getParent();
            parent.setVisibility(View.GONE);
            parent.invalidate();
        } else {
            getView().setVisibility(View.GONE);
            getView().invalidate();
        }
    }

    /**
     * Also true before the first attach, because mIsAttach starts false.
     */
    public boolean isFinishing() {
        return !mIsAttach;
    }

    /**
     * Returning false makes showTopView attach the frame to the activity without wrapping the view
     * or adding it to the window.
     */
    public boolean neeAddToLayout() {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

    }

    public void onBackPressed() {

    }

    public void onLoginResponse(GameLoginResponse gameLoginResponse) {

    }

    public void onNewIntent(Bundle bundle) {
    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity acitvity) {

    }

    public void processIntent(Bundle bundle) {

    }

    public void processParams(Bundle params) {

    }

    protected void runOnUiThread(Runnable runnable) {
        mAttachedActivity.get()
                .runOnUiThread(runnable);
    }

    public void setRequest(int requstCode) {
        mRequestCode = requstCode;
    }

    public void setResult(int resultCode) {
        mResultCode = resultCode;
    }

    public void setResult(int resultCode, Intent resultData) {
        mResultData = resultData;
        mResultCode = resultCode;
    }

    public void show() {
        if (getView().getParent() != null) {
            View parent = (View) getView().getParent();
            parent.setVisibility(View.VISIBLE);
            parent.invalidate();
        } else {
            getView().setVisibility(View.VISIBLE);
            getView().invalidate();
        }
    }

    /**
     * The 200 ms delay lets a quick operation finish before the spinner appears.
     */
    public void showLoading() {
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView = LoadingView.show(getActivity(), false);
            }
        }, 200);
    }

    public void startActivityForResult(Intent data, int requstCode) {
        mAttachedActivity.get()
                .startActivityForResult(data, requstCode);
    }
}
