/*
 * Holds only a numeric result. An unset result stays 0, which isSuccess reports as failure.
 */
package com.kwai.opensdk.bind.model;

/**
 * Reply to the SMS code request for the currently bound phone.
 */
public class RequestSMSCodeResult {

    private int result;

    /**
     * Only result 1 is success.
     */
    public boolean isSuccess() {
        return result == 1;
    }
}
