/* Stand-in for the missing class WallViewPager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class WallViewPager extends ViewPager {
    public WallViewPager(Context a0) {
        super(a0);
    }
    public WallViewPager(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setNoScroll(boolean a0) {
    }
}
