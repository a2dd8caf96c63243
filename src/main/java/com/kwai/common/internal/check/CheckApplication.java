/*
 * Fetches the app's own package with its requested permissions and providers in one call, then
 * runs two independent checks: permissions first, then the provider. A gap clears passed but never
 * stops the later checks, so one run logs every missing entry before the final pass or fail line.
 */
package com.kwai.common.internal.check;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.manager.CheckManager;
import com.kwai.common.internal.monitor.MonitorProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks, once the application is created, that its manifest asks for the permissions the SDK's
 * network calls need and declares MonitorProvider under the authority it builds its uri from
 * ("<package>.monitor"). Each gap is written to the SDK log.
 */
public class CheckApplication extends ICheck {

    private static final String[] PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    @Override
    protected void checkImpl(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            KwaiSDKlog.e(CheckManager.TAG, "package not found: " + context.getPackageName());
            return;
        }
        boolean passed = true;
        // requestedPermissions is null when the manifest asks for none. An empty list then lets
        // each required permission be reported as missing instead of throwing.
        List<String> requested = info.requestedPermissions == null
                ? Collections.<String>emptyList() : Arrays.asList(info.requestedPermissions);
        for (String permission : PERMISSIONS) {
            if (!requested.contains(permission)) {
                passed = false;
                KwaiSDKlog.e(CheckManager.TAG, "AndroidManifest.xml lacks <uses-permission android:name=\""
                        + permission + "\"/>");
            }
        }
        // A provider counts only when both its class name and this exact authority match. For
        // package com.example.game the authority must be com.example.game.monitor, so
        // MonitorProvider declared under any other authority still fails.
        String authority = context.getPackageName() + ".monitor";
        boolean hasMonitor = false;
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                // The |= keeps a match once it is found, so the order of the providers does not
                // matter.
                hasMonitor |= MonitorProvider.class.getName().equals(provider.name)
                        && authority.equals(provider.authority);
            }
        }
        if (!hasMonitor) {
            passed = false;
            KwaiSDKlog.e(CheckManager.TAG, "AndroidManifest.xml lacks the provider "
                    + MonitorProvider.class.getName() + " with android:authorities=\"" + authority + "\"");
        }
        KwaiSDKlog.d(CheckManager.TAG, "check application " + (passed ? "passed" : "failed"));
    }
}
