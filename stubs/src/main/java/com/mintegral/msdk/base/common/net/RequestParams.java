/* Stand-in for the missing class RequestParams of the Mintegral ad SDK (outside code): only the members this project calls; keeps what is put, for the stand-in ad service to read. */
package com.mintegral.msdk.base.common.net;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> values = new HashMap<>();
    public void put(String a0, String a1) {
        values.put(a0, a1);
    }
    public String get(String key) {
        return values.get(key);
    }
    public void add(String a0, String a1) {
    }
    public String getParamString() {
        return null;
    }
}
