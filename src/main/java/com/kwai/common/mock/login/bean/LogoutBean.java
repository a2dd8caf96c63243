/*
 * Carries a logout response's result code and error message; isSuccess is true only for result 1,
 * and the fields are package-private.
 */
package com.kwai.common.mock.login.bean;

public class LogoutBean {

    String error_msg;
    int result;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result == 1;
    }

}
