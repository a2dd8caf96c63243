/* Stand-in for the missing class LoadListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class LoadListener {
    public void onLoadSucceed() {
    }
    public void onLoadFaild(String a0) {
    }
}
