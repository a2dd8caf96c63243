/*
 * Holds the result code and error text of an SMS code request; callers check isSuccess before
 * reading anything else.
 */
package com.kwai.opensdk.kwaigame.client.login.requests.bean;

/**
 * Reply to an SMS code request on the black-tag passport host.
 */
public class BlackTagSMSCodeResult {

    private int result;
    /**
     * Starts empty, not null.
     */
    private String error_msg = "";

    /**
     * Only result 1 is success. A missing result field leaves 0, which reads as failure.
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
}
