/*
 * Carries the outcome of a pay-limit check as a status code, a message and an anti-addiction alert
 * flag, with isSuccess and isUnCertificated comparing the code against the two constants.
 */
package com.kwai.common.pay.model;

public class CheckPayLimitResult {
    private final static int SUCCESS = 1;
    private final static int UN_CERTIFICATED = 509; // 未实名认证

    private int     code;            // 1 : 成功 509: 未实名认证
    private String  message = "";
    private boolean isAlert = false; //防沉迷提示

    public
    int getCode() {
        return code;
    }

    public
    String getMessage() {
        return message;
    }

    public
    boolean isAlert() {
        return isAlert;
    }

    public
    boolean isSuccess() {
        // Any other code, including the default 0 left when setCode is never called, reads as not
        // successful.
        return code == SUCCESS;
    }

    public
    boolean isUnCertificated() {
        return code == UN_CERTIFICATED;
    }

    public
    void setAlert(boolean alert) {
        isAlert = alert;
    }

    public
    void
    setCode(final int code) {
        this.code = code;
    }

    public
    void
    setMessage(final String message) {
        this.message = message;
    }
}
