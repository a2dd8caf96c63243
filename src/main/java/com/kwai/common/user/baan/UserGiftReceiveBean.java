/*
 * Holds the reply to a gift-receive request: a numeric result and an error message.
 * KwaiGiftManager treats a result of 1 as a granted reward.
 */
package com.kwai.common.user.baan;

public class UserGiftReceiveBean {

    private int result;
    private String error_msg;

    public String getError_msg() {
        return error_msg;
    }

    public int getResult() {
        return result;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UserGiftReceiveBean{" +
            "result=" + result +
            ", error_msg='" + error_msg + '\'' +
            '}';
    }
}
