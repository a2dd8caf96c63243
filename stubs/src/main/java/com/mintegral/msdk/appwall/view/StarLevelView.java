/* Stand-in for the missing class StarLevelView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StarLevelView extends ImageView {
    public StarLevelView(Context a0) {
        super(a0);
    }
    public StarLevelView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setState(boolean a0) {
    }
}
