/* Stand-in for the missing class MTGImageView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MTGImageView extends ImageView {
    public MTGImageView(Context a0) {
        super(a0);
    }
    public MTGImageView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
}
