/* Stand-in for the missing class a of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.report;

import android.content.Context;

public class a {
    public a(Context a0) {
    }
}
