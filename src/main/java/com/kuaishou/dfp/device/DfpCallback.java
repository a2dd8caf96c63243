/*
 * A request's result reaches the listener in one of two forms: onResponse carries the JSON answer,
 * and onFailure carries a code and a message.
 */
package com.kuaishou.dfp.device;

import org.json.JSONObject;

/**
 * Receives the answer of one request that Agent sends to the dfp server.
 */
public interface DfpCallback {

    void onResponse(JSONObject response);

    void onFailure(int errorCode, String errorMessage);
}
