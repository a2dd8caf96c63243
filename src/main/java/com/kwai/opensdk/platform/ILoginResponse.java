/*
 * Receives a third-party login result; channel names which platform produced it.
 */
package com.kwai.opensdk.platform;

import android.os.Bundle;

public interface ILoginResponse {
    void onSuccess(String channel, Bundle bundle);

    void onCancel(String channel);

    void onFailed(int errorCode, String errorMsg);
}
