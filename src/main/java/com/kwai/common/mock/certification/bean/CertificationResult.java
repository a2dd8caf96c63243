/*
 * Holds the server's real-name verification outcome, where only a result of 1 counts as success.
 */
package com.kwai.common.mock.certification.bean;

public class CertificationResult {

    /** 实名认证结果 0:不成功 1：成功*/
    private int result;

    public int getResult() {
        return result;
    }

    public boolean isSuccess() {
        return (result == 1);
    }

    public void setResult(int result) {
        this.result = result;
    }
}
