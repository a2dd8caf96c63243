/*
 * Receives Application lifecycle events forwarded by a proxy: attachBaseContext, configuration
 * change, create and terminate.
 */
package com.kwai.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate(Application application);

    void onProxyTerminate();
}
