/*
 * Stand-in for China Mobile's one-tap sign-in SDK (an outside carrier service that is not rebuilt);
 * only the members the project calls.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
