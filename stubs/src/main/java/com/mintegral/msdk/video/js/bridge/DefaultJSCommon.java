/* Stand-in for the missing class DefaultJSCommon of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.js.bridge;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.video.js.common.H5JSCommon;

public class DefaultJSCommon extends H5JSCommon {
    public ReadyNotifier readyNotifier;
    public static class DefaultJSListener {
        public void onReady() {
        }
        public void onStartRedirection(Campaign a0, String a1) {
        }
        public void onFinishRedirection(Campaign a0, String a1) {
        }
        public void onRedirectionFailed(Campaign a0, String a1) {
        }
        public void onClick(boolean a0) {
        }
        public void onError(int a0, String a1) {
        }
        public void onReceived() {
        }
    }
    public static class JSListenerWrapper {
        public JSListenerWrapper(H5JSCommon a0, Object a1) {
        }
    }
    public static class ReadyNotifier {
        public void notifyReady() {
        }
    }
}
