/*
 * Callback for a logout attempt: success, or failure with code and message.
 */
package com.kwai.common.user.login;

public interface AllinLogoutListener {
    public void onSuccess();

    public void onError(int errorCode, String errorMsg);
}
