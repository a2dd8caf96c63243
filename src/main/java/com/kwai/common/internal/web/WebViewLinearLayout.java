/*
 * Gives a LinearLayout visual feedback through alpha: a touch dims it to half opacity until
 * release or cancel, and disabling fades it to 0.3 while enabling restores full opacity.
 */
package com.kwai.common.internal.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义的LinexLayout可设置disable/enable并能够控制透明度
 *
 */
public class WebViewLinearLayout extends LinearLayout {

    public WebViewLinearLayout(Context context) {
        super(context);
    }


    public WebViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WebViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled layout consumes no touches and keeps its 0.3 alpha, because the press
        // handling below is never reached.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1F);
                break;
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1F);
                break;
            default:
                break;

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1F);
        } else {
            setAlpha(0.3F);
        }
    }
}
