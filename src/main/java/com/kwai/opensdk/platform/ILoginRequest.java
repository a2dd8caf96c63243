/*
 * Implemented by each third-party login class that the platform managers load by reflection.
 */
package com.kwai.opensdk.platform;

import android.app.Activity;
import android.content.Context;

public interface ILoginRequest {
    boolean appInstalled(Context context);

    boolean execute(Activity activity, String scope, ILoginResponse response);
}
