/*
 * Image view that shows touch and enabled state through alpha: half transparent while pressed,
 * opaque again on release or cancel, and 0.3 while disabled.
 */
package com.kwai.common.internal.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class WebViewImage extends ImageView {
    public WebViewImage(Context context) {
        super(context);
    }

    public WebViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A disabled view returns false so the touch is not consumed; otherwise normal ImageView
     * handling still runs after the alpha change, so clicks fire as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAlpha(1.0f);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Enabling restores full opacity, which also clears a 0.5 left from an unfinished press.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }
}
