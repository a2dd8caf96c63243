/* Stand-in for the missing class RequestParams of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.net;

public class RequestParams {
    public void put(String a0, String a1) {
    }
    public void add(String a0, String a1) {
    }
    public String getParamString() {
        return null;
    }
}
