/*
 * Drop target holding a close icon and a tip text. It inflates "view_kwai_float", finds both views
 * by name, and records the close icon's on-screen position after every layout. floatViewLocation
 * uses that position to switch the icon and text colour between normal and highlighted as a point
 * moves. isInFloatViewLocation reports whether a point lies on the icon.
 */
package com.kwai.opensdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;

public class HideFloatView extends RelativeLayout {
    /**
     * Holds the close icon's top-left screen coordinates, which stay at 0, 0 until the first
     * layout.
     */
    int[] location = new int[2];
    ImageView closeIv;
    TextView tipTv;

    public HideFloatView(Context context) {
        super(context);
        init(context);
    }

    public HideFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HideFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int layout = ResourceManager.findLayoutByName(context, "view_kwai_float");
        LayoutInflater.from(context).inflate(layout, this, true);
        closeIv = (ImageView) ResourceManager.findViewByName(context, this, "close_iv");
        tipTv = (TextView) ResourceManager.findViewByName(context, this, "tip_tv");
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom
            ) {
                // Refreshed on each layout, so the hit test follows the icon if the view moves or
                // resizes.
                closeIv.getLocationOnScreen(location);

            }
        });
    }


    public void floatViewLocation(float x, float y) {
        // Both ends of the bounds are inclusive and use screen coordinates, so x and y must be raw
        // screen positions. For an icon at 100, 500 sized 48 by 48, the point 148, 548 still
        // counts as inside.
        if (x >= location[0] && x <= location[0] + closeIv.getWidth() && y >= location[1] && y <= location[1] + closeIv.getHeight()) {
            closeIv.setImageResource(ResourceManager.findDrawableByName(getContext(), "skd_trash_press"));
            tipTv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else {
            closeIv.setImageResource(ResourceManager.findDrawableByName(getContext(), "skd_trash"));
            tipTv.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Applies the same inclusive test as floatViewLocation but changes no appearance.
     */
    public boolean isInFloatViewLocation(float x, float y) {
        return x >= location[0] && x <= location[0] + closeIv.getWidth() && y >= location[1] && y <= location[1] + closeIv.getHeight();
    }
}
