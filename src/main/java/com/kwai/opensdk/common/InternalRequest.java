/*
 * Base for requests passed to the Kwai app. toBundle writes the command, the app id from
 * CommonConfig and the package name under fixed keys. Subclasses call super and then add their own
 * extras.
 */
package com.kwai.opensdk.common;

import android.os.Bundle;

import com.kwai.common.internal.config.CommonConfig;

/**
 * A request the SDK sends to the Kwai app as intent extras: the command, the app id and the
 * calling package, plus what a subclass adds in its own toBundle.
 */
public abstract class InternalRequest {

    private static final String REQUEST_PROP_APP_ID = "kwai_request_app_id";

    private static final String REQUEST_CALLING_PACKAGE = "kwai_request_calling_package";

    private static final String REQUEST_PROP_COMMAND = "kwai_command";

    private String packageName;

    public abstract String getCommand();

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The calling package is null unless setPackageName ran first.
     */
    public void toBundle(Bundle bundle) {
        // getCommand is resolved here, so a subclass's override decides which command is written.
        bundle.putString(REQUEST_PROP_COMMAND, getCommand());
        // The app id is read from the CommonConfig singleton when toBundle runs, not when the
        // request is created.
        bundle.putString(REQUEST_PROP_APP_ID, CommonConfig.getInstance().getAppId());
        bundle.putString(REQUEST_CALLING_PACKAGE, packageName);
    }
}
