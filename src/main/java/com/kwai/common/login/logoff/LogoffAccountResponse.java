/*
 * Turns a JSON log-off reply into a result code and message, where result 1 means success.
 */
package com.kwai.common.login.logoff;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoffAccountResponse {
    private int result;
    private String msg;

    public void parse(String data) {
        // Null or empty data leaves the fields unchanged; on a new object that is result 0, which
        // is not success.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            result = jsonObject.optInt("result",-1);
            msg = jsonObject.optString("msg","");
        } catch (JSONException e) {
            e.printStackTrace();
             result = -1 ;
             msg = "接口返回数据异常";
        }
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSuccess(){
        return result == 1;
    }
}
