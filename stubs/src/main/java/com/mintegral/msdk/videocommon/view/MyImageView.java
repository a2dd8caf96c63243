/* Stand-in for the missing class MyImageView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public MyImageView(Context a0) {
        super(a0);
    }
    public MyImageView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setCornerRadius(int a0) {
    }
}
