/* Stand-in for the missing class TabPageIndicator of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.viewpager.indicater;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import com.mintegral.msdk.appwall.view.WallViewPager;

public class TabPageIndicator extends HorizontalScrollView {
    public TabPageIndicator(Context a0) {
        super(a0);
    }
    public TabPageIndicator(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setTabTextSelectedColor(String a0) {
    }
    public void setTabTextUnSelectedColor(String a0) {
    }
    public void setViewPager(WallViewPager a0) {
    }
    public void setInView(boolean a0) {
    }
}
