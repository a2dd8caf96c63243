/*
 * Result listener for the egid: the id on success, otherwise a code and a message.
 */
package com.kuaishou.dfp;

/**
 * The host's listener for the egid request.
 */
public interface ResponseDfpCallback {

    void onSuccess(String egid);

    void onFailed(int errorCode, String errorMessage);
}
