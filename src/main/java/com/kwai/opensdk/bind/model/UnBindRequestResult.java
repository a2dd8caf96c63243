/*
 * Holds a result code and an error message. getMsg returns that message field, which defaults to
 * "" instead of null.
 */
package com.kwai.opensdk.bind.model;

/**
 * Reply to an unbind request.
 */
public class UnBindRequestResult {

    private int result;
    private String error_msg = "";

    /**
     * Only result 1 is success.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public String getMsg() {
        return error_msg;
    }
}
