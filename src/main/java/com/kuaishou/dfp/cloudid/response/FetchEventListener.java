/*
 * OkHttp event listener that writes selected call lifecycle points to the log: the call start with
 * a timestamp, response body start, response body end with its byte count, and call end or
 * failure. None of its callbacks add events to CloudIdClient.
 */
package com.kuaishou.dfp.cloudid.response;

import com.kuaishou.dfp.core.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class FetchEventListener extends EventListener {

    private boolean enabled = false;

    public FetchEventListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        Logger.info("eventListener: callStart " + System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        Logger.info("eventListener: responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        Logger.info("eventListener: responseBodyEnd " + byteCount);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        Logger.info("eventListener: callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Only the fact of failure is logged; the exception goes to super but is not printed.
        Logger.info("eventListener: callFailed：");

    }
}
