/* Stand-in for the missing class JsResponder of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

public class JsResponder {
    private static JsResponder instance;
    public static JsResponder getInstance() {
        if (instance == null) {
            instance = new JsResponder();
        }
        return instance;
    }
    public void callSuccess(Object a0, String a1) {
    }
}
