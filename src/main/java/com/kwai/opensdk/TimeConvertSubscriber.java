/*
 * Turns the time-conversion HTTP result into calls on a TimeConvertListener. The response body is
 * parsed as JSON and routed to onSuccess or onFail, and transport failures also end in onFail.
 * With a null listener, every result is dropped.
 */
package com.kwai.opensdk;

import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.bean.TimeConvertBean;
import com.kwai.common.user.TimeConvertListener;

import org.json.JSONException;
import org.json.JSONObject;

class TimeConvertSubscriber implements KwaiHttp.KwaiHttpSubscriber<TimeConvertBean> {
    final AllInSDKClientImpl impl;
    final TimeConvertListener listener;

    TimeConvertSubscriber(AllInSDKClientImpl allInSDKClientImpl, TimeConvertListener listener) {
        this.impl = allInSDKClientImpl;
        this.listener = listener;
    }

    @Override
    public void onResponse(TimeConvertBean timeConvertBean) {
        if (this.listener != null) {
            try {
                JSONObject jSONObject = new JSONObject(timeConvertBean.getJson());
                // optInt gives 0 when result is missing, so only an explicit 1 succeeds; for
                // example, {"result":0,"error_msg":"x"} calls onFail("x").
                if (jSONObject.optInt("result") == 1) {
                    this.listener.onSuccess(jSONObject.optString("format_time"), jSONObject.optLong("timestamp"));
                } else {
                    this.listener.onFail(jSONObject.optString("error_msg"));
                }
            } catch (JSONException e) {
                // Malformed JSON still reaches the listener, with the parser's message as the
                // failure reason.
                e.printStackTrace();
                this.listener.onFail(e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(Exception exc) {
        TimeConvertListener timeConvertListener = this.listener;
        if (timeConvertListener != null) {
            timeConvertListener.onFail(exc.getMessage());
        }
    }
}
