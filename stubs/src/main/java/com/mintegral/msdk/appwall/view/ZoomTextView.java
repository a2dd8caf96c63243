/* Stand-in for the missing class ZoomTextView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZoomTextView extends TextView {
    public ZoomTextView(Context a0) {
        super(a0);
    }
    public ZoomTextView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setZoom(boolean a0) {
    }
}
