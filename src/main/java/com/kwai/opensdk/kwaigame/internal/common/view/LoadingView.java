/*
 * Shows a loading spinner that is not placed in a layout by hand. show() builds the view and, on
 * the UI thread, applies the cancel flag and hands its wrapping frame to ViewManager; removeSelf()
 * undoes that. Once the view is laid out, onDraw schedules its own next frame every 30 ms and
 * moves maxAngle by 10 degrees each time, so the arc keeps changing. The wrapping frame is also
 * the touch target: a click on it dismisses the spinner only when cancel-on-touch was set or more
 * than 20 seconds have passed since construction.
 */
package com.kwai.opensdk.kwaigame.internal.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.ViewManager;
import com.kwai.common.utils.ViewUtil;

/**
 * Spinner drawn over a translucent rounded background. Every constructor runs initAttrs, which puts
 * the instance into its own FrameLayout, 60dp square and centred, and that frame is what gets
 * attached to the activity.
 */
public class LoadingView extends View {

    private int COLOR_CIRCLE = Color.WHITE;// 加载条形动画色
    private int COLOR_BACKGROUND = Color.parseColor("#88000000");// 布局背景色
    private Paint mPaint;
    private Paint mBackPaint;
    private float mArcWidth;
    private RectF mCircleRectF, mRectF;
    /**
     * Start angle of the arc in degrees; onDraw steps it by 10 on every frame and wraps it back
     * after it passes 720.
     */
    private float maxAngle = 0;
    private int mWidth, mHeight;
    private boolean canceledOnTouchOutside;
    /**
     * Construction time in ms, used as the reference for the 20-second click rule in
     * addToViewGroup; it is set in initAttrs, not when the frame is attached.
     */
    private long showTime;
    /**
     * Holds this view as its only child; the frame, not the view itself, is what ViewManager
     * attaches and detaches.
     */
    private FrameLayout frameLayout;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * The colors are assigned after super() but before initAttrs, so the background paint picks up
     * the custom color; the circle color is applied later, in onSizeChanged.
     */
    public LoadingView(Context context, int circleBackground, int background) {
        super(context);
        COLOR_CIRCLE = circleBackground;
        COLOR_BACKGROUND = background;
        initAttrs(context, null);
    }

    private void addToViewGroup(Activity activity) {
        // With no activity nothing is attached and the spinner never appears, though show() still
        // returns the view.
        if (activity == null) {
            return;
        }
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canceledOnTouchOutside) {
                    removeSelf();
                } else if (System.currentTimeMillis() - showTime > 20 * 1000) {
                    removeSelf();
                }
            }
        });
        ViewManager.getInstance().attachActivity(activity, frameLayout);
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, which truncates to 8.
        return (int) (dipValue * scale + 0.5f);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // Stroke width of 3 dp; onSizeChanged also insets the arc by four times this width.
        mArcWidth = dip2px(context, 3);
        mPaint = new Paint();
        mBackPaint = new Paint();
        mBackPaint.setColor(COLOR_BACKGROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        frameLayout = new FrameLayout(context);
        // The frame keeps the spinner at 60 x 60 dp, centred within whatever parent ViewManager
        // gives it.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewUtil.dip2px(context, 60), ViewUtil.dip2px(context, 60));
        frameParams.gravity = Gravity.CENTER;
        frameLayout.addView(this, frameParams);
        showTime = System.currentTimeMillis();
    }

    public static LoadingView show(final Activity activity, final boolean canCanceledOnTouchOutside) {
        final LoadingView view = new LoadingView(activity);
        // The cancel flag and the attachment are applied inside the UI runnable, so the view
        // returned here may not be on screen yet when show() returns.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                view.setCanceledOnTouchOutside(canCanceledOnTouchOutside);
                view.addToViewGroup(activity);
            }
        });
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius of 10 is in pixels, not dp.
        canvas.drawRoundRect(mRectF, 10, 10, mBackPaint);
        canvas.save();
        canvas.rotate(maxAngle / 360, mWidth / 2, mHeight / 2);
        canvas.drawArc(mCircleRectF, maxAngle, 360 - maxAngle, false, mPaint);
        canvas.restore();

        // The reset is checked before the increment, so the drawn start angles run 0, 10, ..., 730
        // and then 10 again; past 360, the sweep 360 - maxAngle is negative.
        if (maxAngle > 360 * 2) {
            maxAngle = 0;
        }
        maxAngle += 10;
        // This call schedules the next frame; the animation lives only through this
        // self-scheduling from onDraw.
        postInvalidateDelayed(30);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
        // Both rectangles are created only here, so onDraw needs a size pass to have run first;
        // the arc is inset by four stroke widths, about 12 dp, on each side.
        mRectF = new RectF(0, 0, mWidth, mHeight);
        float arcOff = mArcWidth * 4;
        mCircleRectF = new RectF(arcOff, arcOff, mWidth - arcOff, mHeight - arcOff);
        mPaint.setColor(COLOR_CIRCLE);
    }

    public void removeSelf() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // The view is taken out of the frame first, and then the frame itself is detached
                // and hidden.
                frameLayout.removeView(LoadingView.this);
                ViewManager.getInstance().detachedActivity(null, frameLayout);
                frameLayout.setVisibility(View.GONE);
            }
        });
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

}
