/*
 * Reports a bind outcome as success or as an error code and message.
 */
package com.kwai.opensdk.allin.internal.bind;

public interface IBindListener {

    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
