/*
 * Pairs a result code with an error message that defaults to "". A missing result reads as 0 and
 * so counts as failure.
 */
package com.kwai.opensdk.bind.model;

/**
 * Reply to the check of the code sent to the currently bound phone.
 */
public class VerifyBindPhoneSMSCodeResult {

    private int result;
    private String error_msg = "";

    /**
     * Only result 1 is success.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public String getError_msg() {
        return error_msg;
    }
}
