/* Stand-in for the missing class JsResultSender of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

public class JsResultSender {
    private static JsResultSender instance;
    public static JsResultSender getInstance() {
        if (instance == null) {
            instance = new JsResultSender();
        }
        return instance;
    }
    public static void sendResult(Object a0, String a1) {
    }
}
