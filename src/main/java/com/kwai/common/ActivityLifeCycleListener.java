/*
 * Callbacks for each activity lifecycle step, plus activity results, new intents, configuration
 * changes and permission results. ActivityLifeCycleManager forwards its create, start, resume,
 * pause, stop and destroy events to every listener that KwaiGameSDK returns.
 */
package com.kwai.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifeCycleListener {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
