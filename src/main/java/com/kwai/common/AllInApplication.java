/*
 * Application subclass of TPShellApplication that runs each superclass lifecycle step first and
 * then hands the same step to AllInSDKClient: attach, configuration change, create and terminate.
 */
package com.kwai.common;

import android.content.Context;
import android.content.res.Configuration;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.tencent.tpshell.TPShellApplication;

public class AllInApplication extends TPShellApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes this application, whose base context the super call has just attached.
        AllInSDKClient.onAppAttachBaseContext(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AllInSDKClient.onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AllInSDKClient.onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AllInSDKClient.onAppTerminate();
    }
}
