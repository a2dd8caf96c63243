/*
 * Stand-in for China Unicom's one-tap sign-in SDK (an outside carrier service that is not
 * rebuilt); only the members the project calls. Without the carrier's network service every
 * request answers at once with a failure result, so callers take their error path.
 */
package com.unicom.xiaowo.account.shield;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAccountHelper {

    /** Result code of every answer: carrier sign-in is not available here. */
    public static final int RESULT_UNAVAILABLE = 1;

    private static UniAccountHelper sInstance;

    private UniAccountHelper() {
    }

    public static synchronized UniAccountHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UniAccountHelper();
        }
        return sInstance;
    }

    public void init(Context context, String appId, String appKey) {
    }

    /** Asks for the masked phone number and an access code for a one-tap login. */
    public void login(int timeoutMs, ResultListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_UNAVAILABLE);
            result.put("resultMsg", "carrier one-tap sign-in is not available on this device");
        } catch (JSONException ignored) {
        }
        listener.onResult(result.toString());
    }
}
