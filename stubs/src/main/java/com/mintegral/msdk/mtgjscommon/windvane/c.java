/* Stand-in for the missing class c of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class c {
    public void a(WebView a0, String a1) {
    }
    public void a(WebView a0, int a1, String a2, String a3) {
    }
    public void a() {
    }
    public boolean b() {
        return false;
    }
    public void c() {
    }
    public void a(int a0) {
    }
    public void a(WebView a0, SslErrorHandler a1, SslError a2) {
    }
}
