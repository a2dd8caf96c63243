/* Stand-in for the missing class c of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.b;

import android.content.Context;
import com.mintegral.msdk.appwall.c.a.b;
import com.mintegral.msdk.appwall.d.d;

public class c {
    public c(Context a0) {
    }
    public void a(Object a0, String a1, int a2, String a3, d a4, b a5, String a6) {
    }
    public void a(String a0, int a1, b a2) {
    }
}
