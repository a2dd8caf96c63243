package com.kwai.opensdk.kwaigame.internal.manager;

import android.view.View;

/**
 * Lets page content set the title bar's right button and red dot.
 */
public interface TitleBarListener {
    void setRightRedDotVisible(boolean isVisible);

    void setRightBtnText(String text, View.OnClickListener clickListener);
}
