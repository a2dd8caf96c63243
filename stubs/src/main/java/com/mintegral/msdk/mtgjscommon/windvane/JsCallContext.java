/* Stand-in for the missing class JsCallContext of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

public class JsCallContext {
    public WindVaneWebView webView;
}
