/*
 * Base for frames hosted inside an AntiAddictionFrameViewContainer over an existing activity
 * rather than in one of their own. It holds the activity weakly and forwards UI-thread, package
 * and startActivityForResult calls to it. Request and result codes are only stored; finish hands
 * them to the top frame of every registered container and then tears all containers down.
 * mIsAttach is set by the container's attach and detach calls, and isFinishing reports its
 * inverse.
 */
package com.kwai.opensdk.kwaigame.client.certification.antiaddiction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.common.internal.view.FrameView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public abstract class AntiAddictionFrameView extends FrameView {
    public static final String EXTRA_ANONYMOUS = "extra_anonymous";
    public static final String EXTRA_STATUS = "extra_status";
    public static final String EXTRA_GEME_TIME_LEFT = "extra_game_time_left";
    public static final String EXTRA_TIP_INFO = "extra_tip_info";
    public static final String EXTRA_CAN_CLOSE = "extra_can_close";
    public static final String EXTRA_NEED_FORCE_LOGOUT = "extra_need_force_logout";
    public static final String EXTRA_IS_REMIND = "extra_is_remind";

    /**
     * Weak so a frame does not keep the activity alive; the forwarding methods call get() without
     * a check, so they need the activity to still exist.
     */
    private WeakReference<Activity> mAct;
    protected boolean mIsAttach;

    /**
     * Same values as Activity.RESULT_FIRST_USER (1), RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    protected final int RESULT_FIRST_USER = 1;
    protected final int RESULT_CANCELED = 0;
    protected final int RESULT_OK = -1;

    public AntiAddictionFrameView(Activity act, Bundle params) {
        super(act, params);
        mAct = new WeakReference<>(act);
    }

    private int mRequestCode;
    private int mResultCode;
    /**
     * Stays null unless setResult(int, Intent) is called; setResult(int) leaves any earlier data
     * in place.
     */
    private Intent mResultData = null;

    @Override
    public void finish() {
        // Covers every registered container, not only the one holding this frame: with two
        // activities' containers, both top frames receive the same codes and both containers are
        // emptied.
        Map<WeakReference<Activity>, AntiAddictionFrameViewContainer> currents = AntiAddictionFrameViewContainer.getCurrent();
        Iterator<Map.Entry<WeakReference<Activity>, AntiAddictionFrameViewContainer>> infos = currents.entrySet().iterator();
        while (infos.hasNext()) {
            Map.Entry<WeakReference<Activity>, AntiAddictionFrameViewContainer> info = infos.next();

            AntiAddictionFrameView topFrame = info.getValue().getTopFrame();
            if (topFrame != null) {
                // The top frame may be this frame itself, in which case it receives its own
                // result.
                topFrame.onActivityResult(mRequestCode, mResultCode, mResultData);
            }
            if (currents != null) {
                // removeAll also removes this entry from the shared map; ConcurrentHashMap's
                // iterator tolerates that removal mid-loop.
                info.getValue().removeAll();
            }
        }
        currents.clear();
    }

    @Override
    public void setRequest(int requestCode) {
        mRequestCode = requestCode;
    }

    @Override
    public void setResult(int resultCode, Intent resultData) {
        mResultData = resultData;
        mResultCode = resultCode;
    }

    @Override
    public void setResult(int resultCode) {
        mResultCode = resultCode;
    }

    @Override
    public void attachActivity(Activity act) {
        // The passed activity is ignored; the one given to the constructor is used throughout.
        mIsAttach = true;
    }

    @Override
    public void detachedActivity() {
        mIsAttach = false;
    }

    @Override
    protected void runOnUiThread(Runnable runnable) {
        mAct.get().runOnUiThread(runnable);
    }

    @Override
    public Activity getActivity() {
        return mAct.get();
    }

    @Override
    public String getPackageName() {
        return mAct.get().getPackageName();
    }

    @Override
    public boolean isFinishing() {
        // Also true before the first attach, since mIsAttach starts false.
        return !mIsAttach;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mAct.get().startActivityForResult(intent, requestCode);
    }

    @Override
    public abstract View getView();

    @Override
    public void processIntent(Bundle params) {

    }

    @Override
    public void onNewIntent(Bundle params) {

    }

    @Override
    public void onBackPressed() {
    }
}
