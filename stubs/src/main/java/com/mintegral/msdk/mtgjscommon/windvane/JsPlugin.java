/* Stand-in for the missing class JsPlugin of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

public class JsPlugin {
}
