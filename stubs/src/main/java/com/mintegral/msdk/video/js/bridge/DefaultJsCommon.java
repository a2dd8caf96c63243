/* Stand-in for the missing class DefaultJsCommon of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.js.bridge;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.video.js.common.H5JSCommon;

public class DefaultJsCommon extends H5JSCommon {
    public JsEventListener eventListener;
    public static class JsEventListener {
        public void onStartRedirection(Campaign a0, String a1) {
        }
        public void onFinishRedirection(Campaign a0, String a1) {
        }
        public void onRedirectionFailed(Campaign a0, String a1) {
        }
        public void onInitSuccess() {
        }
        public void onFailed() {
        }
        public void onLoadError(int a0, String a1) {
        }
        public void onReceived() {
        }
    }
    public static class ListenerWrapper {
        public ListenerWrapper(H5JSCommon a0, Object a1) {
        }
    }
}
