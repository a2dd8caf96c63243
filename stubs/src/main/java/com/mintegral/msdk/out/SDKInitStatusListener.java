/* Stand-in for the missing class SDKInitStatusListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class SDKInitStatusListener {
    public void onInitSuccess() {
    }
    public void onInitFail() {
    }
}
