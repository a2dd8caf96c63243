/*
 * Callback that receives the result of a ThirdBindRequest bind.
 */
package com.kwai.opensdk.platform;

public interface IBindResponse {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
