/*
 * Stand-in for China Mobile's one-tap sign-in SDK (an outside carrier service that is not rebuilt);
 * only the members the project calls. Without the carrier's network service every request answers
 * at once with a failure result, so callers take their error path.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** Result code of every answer: carrier sign-in is not available here. */
    public static final int RESULT_UNAVAILABLE = -1;

    private static AuthnHelper sInstance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    /** Asks for the masked phone number of the SIM. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer("desc", listener);
    }

    /** Asks for a one-tap login token. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer("resultDesc", listener);
    }

    private void answer(String descKey, TokenListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_UNAVAILABLE);
            result.put(descKey, "carrier one-tap sign-in is not available on this device");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(result);
    }
}
