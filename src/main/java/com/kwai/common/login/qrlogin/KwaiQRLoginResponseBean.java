/*
 * Holds the result code and error text of a QR-token verify reply; result 1 is success.
 */
package com.kwai.common.login.qrlogin;

import android.text.TextUtils;

public class KwaiQRLoginResponseBean {
    private int result;
    private String error_msg;


    public String getErrorMsg() {
        // A null or empty error_msg is replaced by a fixed failure message, so listeners always
        // get text.
        if(TextUtils.isEmpty(error_msg)){
            return "登录失败";
        }
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public boolean isSuccess(){
        return result==1;
    }
}
