/*
 * Singleton facade for auto-renewal that forwards each IAutoRenewal call to the plugin returned by
 * getPlugin() from KwaiBaseDispatcher. When no plugin is present, the forwarding methods do
 * nothing and getSupportProvider() returns an empty list, so callers need no null checks. The
 * application context is stored in onAppCreate, which belongs to the IPlugin lifecycle.
 * onInitWithActivity does no work here.
 */
package com.kwai.opensdk.autorenewal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kwai.common.pay.AllInPaySupportProviderListener;
import com.kwai.common.plugins.interfaces.IAutoRenewal;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.plugins.router.KwaiBaseDispatcher;
import com.kwai.common.renewal.RenewalModel;

import java.util.Collections;
import java.util.List;

/**
 * AutoRenewal api
 *
 */
public class AutoRenewalApi extends KwaiBaseDispatcher<IAutoRenewal> implements IAutoRenewal, IPlugin {

    private Context mApplicationContext;

    /**
     * The holder class builds the instance the first time getInstance() is called, and JVM class
     * initialisation makes that creation happen once.
     */
    public static AutoRenewalApi getInstance() {
        return AutoRenewalApi.AutoRenewalApiHolder.INSTANCE;
    }

    /**
     * Private so getInstance() is the only way to reach the dispatcher.
     */
    private AutoRenewalApi() {

    }

    @Override
    public boolean isRuning() {
        // Always reports not running, whatever plugin is loaded.
        return false;
    }

    @Override
    public List<Integer> getSupportProvider() {
        // The plugin is looked up on every call, so one loaded after startup is still used.
        IAutoRenewal autoRenewal = getPlugin();
        if (autoRenewal != null) {
            return autoRenewal.getSupportProvider();
        }
        // With no plugin this returns the shared immutable empty list, so callers must not add to
        // it.
        return Collections.emptyList();
    }

    @Override
    public void onAppCreate(Application application) {
        this.mApplicationContext = application;
    }

    @Override
    public void onInitWithActivity() {

    }

    @Override
    public void getSupportProvider(AllInPaySupportProviderListener listener) {
        // With no plugin the listener is never invoked, so a caller waiting on it gets no answer.
        IAutoRenewal autoRenewal = getPlugin();
        if (autoRenewal != null) {
            autoRenewal.getSupportProvider(listener);
        }
    }

    @Override
    public void renewal(Activity activity, RenewalModel config) {
        // Both renewal entry points are dropped silently when no plugin is loaded.
        IAutoRenewal autoRenewal = getPlugin();
        if (autoRenewal != null) {
            autoRenewal.renewal(activity, config);
        }
    }

    @Override
    public void renewalWithUI(Activity activity, RenewalModel config) {
        IAutoRenewal autoRenewal = getPlugin();
        if (autoRenewal != null) {
            autoRenewal.renewalWithUI(activity, config);
        }
    }

    private static class AutoRenewalApiHolder {
        private static AutoRenewalApi INSTANCE = new AutoRenewalApi();
    }
}
