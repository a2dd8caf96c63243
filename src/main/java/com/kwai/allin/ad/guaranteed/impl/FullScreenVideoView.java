/*
 * A VideoView that takes the full size its parent offers instead of fitting the video's aspect
 * ratio.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * getDefaultSize with 0 uses the spec size for exact or at-most specs and 0 for unspecified
     * ones.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

}
