/* Stand-in for the missing class DefaultWebViewListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.listener;

import android.webkit.WebView;

public class DefaultWebViewListener {
    public void onPageFinished(WebView a0, String a1) {
    }
    public void onReceivedError(WebView a0, int a1, String a2, String a3) {
    }
}
