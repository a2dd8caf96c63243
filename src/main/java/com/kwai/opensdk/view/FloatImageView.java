/*
 * Image view for the floating button that can be flagged to show a red marker and that tracks its
 * own width. showRedIcon sets the flag, decodes the "kwai_sdk_person_red" drawable and creates a
 * Paint on first use, reuses them on later calls, and then invalidates. hideRedIcon clears the
 * flag and invalidates, and onLayout records the width on every layout pass.
 */
package com.kwai.opensdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.common.utils.ViewUtil;

public class FloatImageView extends ImageView {

    /**
     * Converts 2 dp to pixels once, when the class loads, using the application context from
     * KwaiAPIFactory.
     */
    private static final int RED_ICON_PADDING = ViewUtil.dip2px(KwaiAPIFactory.getContext(), 2);
    private int width;
    private boolean showRedIcon = false;
    private Bitmap bitmap = null;
    private Paint paint = null;
    private Matrix normalMatrix = new Matrix();
    private int firstInitWidth;

    public FloatImageView(Context context) {
        super(context);
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showRedIcon() {
        showRedIcon = true;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), ResourceManager.findDrawableByName(getContext(),"kwai_sdk_person_red"));
        }

        if (paint == null) {
            paint = new Paint();
        }
        invalidate();
    }

    public void hideRedIcon() {
        showRedIcon = false;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        // firstInitWidth keeps the first nonzero width. A layout that yields 0 leaves it at 0, so
        // a later layout can still set it.
        if(0 == firstInitWidth){
            firstInitWidth = width;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
