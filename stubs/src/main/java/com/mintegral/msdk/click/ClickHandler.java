/* Stand-in for the missing ClickHandler of the Mintegral ad SDK: another name the project uses for a. */
package com.mintegral.msdk.click;

import android.content.Context;

public class ClickHandler extends a {
    public ClickHandler(Context a0, String a1) {
        super(a0, a1);
    }
    public ClickHandler(Object a0, String a1) {
        super(a0, a1);
    }
}
