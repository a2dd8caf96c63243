/*
 * Checks the activity passed in. If the context is not an activity, the package manager has no
 * entry for it, or its manifest entry lacks one of the three configChanges flags, an error line
 * goes to the SDK log and the check stops. Only an activity that passes all three steps gets a
 * debug line.
 */
package com.kwai.common.internal.check;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.manager.CheckManager;

/**
 * Checks, once the SDK is initialised, the game activity its views are laid over: it must be
 * there, and must handle rotation, screen size and keyboard changes itself (android:configChanges),
 * or each change recreates it and drops the SDK's views. Each gap is written to the SDK log.
 */
public class CheckActivity extends ICheck {

    /**
     * Bit mask of the three flags. The test below needs every bit, so an activity that declares
     * orientation and screenSize but not keyboardHidden still fails.
     */
    private static final int CONFIG_CHANGES = ActivityInfo.CONFIG_ORIENTATION
            | ActivityInfo.CONFIG_SCREEN_SIZE | ActivityInfo.CONFIG_KEYBOARD_HIDDEN;

    @Override
    protected void checkImpl(Context context) {
        // A null or application context fails this test too, and is reported as no running
        // activity.
        if (!(context instanceof Activity)) {
            KwaiSDKlog.e(CheckManager.TAG, "check activity failed: no activity is running");
            return;
        }
        Activity activity = (Activity) context;
        ActivityInfo info;
        try {
            info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            KwaiSDKlog.e(CheckManager.TAG, "check activity failed: " + activity.getComponentName()
                    + " is not declared in AndroidManifest.xml");
            return;
        }
        if ((info.configChanges & CONFIG_CHANGES) != CONFIG_CHANGES) {
            KwaiSDKlog.e(CheckManager.TAG, "check activity failed: " + info.name
                    + " needs android:configChanges=\"orientation|screenSize|keyboardHidden\"");
            return;
        }
        KwaiSDKlog.d(CheckManager.TAG, "check activity passed: " + info.name);
    }
}
