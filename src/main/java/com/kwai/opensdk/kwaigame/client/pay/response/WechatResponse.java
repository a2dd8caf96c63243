/*
 * Mutable holder for a response's ok flag, error code and message, cancel flag and source object.
 */
package com.kwai.opensdk.kwaigame.client.pay.response;

public class WechatResponse {

    public boolean mIsResponseOk;

    public int mErrorCode;

    public String mErrorMessage;

    public boolean mIsUserCancelled;

    public Object mSource;

}
