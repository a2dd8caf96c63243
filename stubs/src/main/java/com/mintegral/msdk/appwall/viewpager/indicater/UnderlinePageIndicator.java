/* Stand-in for the missing class UnderlinePageIndicator of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.viewpager.indicater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.mintegral.msdk.appwall.view.WallViewPager;

public class UnderlinePageIndicator extends View {
    public UnderlinePageIndicator(Context a0) {
        super(a0);
    }
    public UnderlinePageIndicator(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setSelectedColor(int a0) {
    }
    public void setViewPager(WallViewPager a0) {
    }
    public void setOnPageChangeListener(TabPageIndicator a0) {
    }
}
