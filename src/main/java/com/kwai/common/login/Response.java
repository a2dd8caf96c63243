/*
 * Subclasses extend fromBundle and call super so that these three keys are read first. The setters
 * let code build a response without a bundle.
 */
package com.kwai.common.login;

import android.os.Bundle;

/**
 * Base of the results that come back as intent extras: the command that was answered, an error
 * code (1 is success) and a message.
 */
public class Response {

    /**
     * Keys of the intent extras that fromBundle reads.
     */
    private static final String RESPONSE_PROP_COMMAND = "kwai_command";
    private static final String RESPONSE_PROP_ERROR_CODE = "kwai_response_error_code";
    private static final String RESPONSE_PROP_ERROR_MSG = "kwai_response_error_msg";

    private String command;
    private int errorCode;
    private String errorMsg;

    /**
     * Reads the command, error code and message; a missing key leaves null or 0.
     */
    public void fromBundle(Bundle bundle) {
        command = bundle.getString(RESPONSE_PROP_COMMAND);
        // getInt returns 0 for a missing key, so a bundle without an error code never reads as
        // success.
        errorCode = bundle.getInt(RESPONSE_PROP_ERROR_CODE);
        errorMsg = bundle.getString(RESPONSE_PROP_ERROR_MSG);
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
