/*
 * Base for one page in the change-phone flow. Subclasses supply the page's view and a tag that
 * identifies it, and free their resources in release(). activity() reaches the host FrameView's
 * activity.
 */
package com.kwai.opensdk.bind.changephone;

import android.app.Activity;
import android.view.View;

import com.kwai.common.internal.view.FrameView;

public abstract class BaseChangePhoneView {

    protected FrameView mFrameView;

    public BaseChangePhoneView(FrameView frameView) {
        mFrameView = frameView;
    }

    public abstract View getContentView();

    public abstract String getTag();

    /**
     * current content view release
     */
    public abstract void release();

    protected Activity activity() {
        return mFrameView.getActivity();
    }
}
