/*
 * Implements all seven Application.ActivityLifecycleCallbacks with empty bodies and adds two empty
 * hooks of its own, so a subclass can be registered with an Application as it stands.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle listener for AdActivityManager, with foreground and background events on
 * top. Every method does nothing, so a listener overrides only what it needs.
 */
public class DefaultActivityLifeListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * These two hooks are not in the platform interface, so registering with an Application never
     * triggers them; they run only when code holding this type calls them.
     */
    public void onForeground() {
    }

    public void onBackground() {
    }
}
