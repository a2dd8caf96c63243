/*
 * Carries a result code, a message and a userId. userId defaults to 0, so it is meaningful only
 * when isSuccess holds.
 */
package com.kwai.opensdk.bind.model;

/**
 * Reply to the rebind with the new phone's code. On success userId is the rebound account.
 */
public class VerifyNewPhoneSMSCodeResult {

    private int result;
    private String error_msg = "";
    private long userId;

    /**
     * Only result 1 is success.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Returns 0 when the reply carried no id.
     */
    public long getUserId() {
        return userId;
    }
}
