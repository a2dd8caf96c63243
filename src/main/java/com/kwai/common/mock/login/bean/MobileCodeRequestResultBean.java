/*
 * Holds the sid and result code returned by MockLoginModel.requestMobileCode; isSuccess is true
 * only when result equals 1.
 */
package com.kwai.common.mock.login.bean;

public class MobileCodeRequestResultBean {

    private String sid;
    private int result;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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
