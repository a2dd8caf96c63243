/* Stand-in for the missing class JsEventBridge of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

public class JsEventBridge {
    private static JsEventBridge instance;
    public static JsEventBridge getInstance() {
        if (instance == null) {
            instance = new JsEventBridge();
        }
        return instance;
    }
    public void fireEvent(WindVaneWebView a0, String a1, String a2) {
    }
}
