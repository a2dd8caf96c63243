/*
 * Singleton that forwards each upgrade call to the IUpgrade plugin resolved by getPlugin. Each
 * method does nothing when no plugin was found, except getSdcardFreeSpace, which then returns 0.
 * No state is kept beyond the cached plugin, so calls may come in any order the plugin accepts.
 */
package com.kwai.common.plugins.router;

import android.app.Activity;

import com.kwai.common.plugins.interfaces.IUpgrade;

public class KwaiUpgradeDispatcher extends KwaiBaseDispatcher<IUpgrade> implements IUpgrade {

    /**
     * The nested holder creates the instance on the first getInstance call, once, through JVM
     * class initialization.
     */
    private static class KwaiUpgradeDispatcherHolder {
        private static KwaiUpgradeDispatcher INSTANCE = new KwaiUpgradeDispatcher();
    }

    /**
     * The constructor is private, so getInstance is the only way to reach the dispatcher.
     */
    private KwaiUpgradeDispatcher() {}

    public static KwaiUpgradeDispatcher getInstance() {
        return KwaiUpgradeDispatcherHolder.INSTANCE;
    }

    @Override
    public void stopDownloadWhenDownloading() {
        // The first call to any method here triggers the one-time plugin lookup; later calls reuse
        // the cached result.
        IUpgrade plugin = getPlugin();

        if (plugin != null) {
            plugin.stopDownloadWhenDownloading();
        }
    }

    @Override
    public void gotoInstallApk(Activity activity) {
        IUpgrade plugin = getPlugin();

        if (plugin != null) {
            plugin.gotoInstallApk(activity);
        }
    }

    @Override
    public void cancelGotoDownloadApk() {
        IUpgrade plugin = getPlugin();

        if (plugin != null) {
            plugin.cancelGotoDownloadApk();
        }
    }

    @Override
    public void gotoDownloadApk(Activity activity) {
        IUpgrade plugin = getPlugin();

        if (plugin != null) {
            plugin.gotoDownloadApk(activity);
        }
    }

    @Override
    public void cancelGotoInstallApk(Activity activity) {
        IUpgrade plugin = getPlugin();

        if (plugin != null) {
            plugin.cancelGotoInstallApk(activity);
        }
    }

    @Override
    public long getSdcardFreeSpace() {
        IUpgrade plugin = getPlugin();

        if (plugin != null) {
            return plugin.getSdcardFreeSpace();
        }

        // Returned when no plugin exists. It equals a real reading of zero free space, so callers
        // can't tell the two cases apart.
        return 0;
    }
}
