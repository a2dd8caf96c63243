/*
 * Draws a spinning arc over a rounded translucent box as a loading indicator. The static show
 * builds one inside a centred 60 dp FrameLayout and adds that layout to the activity through
 * ViewManager, and removeSelf takes it off again. onDraw keeps redrawing itself every 30 ms,
 * moving the arc's start angle forward by 10 degrees each time.
 */
package com.kwai.common.internal.view;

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

import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.ViewManager;

public class LoadingView extends View {
    /**
     * 圆相关参数
     */
    private RectF mRectF, mCircleRectF;
    private Paint mPaint;
    private Paint mBackPaint;
    /**
     * The arc colour is applied to mPaint in onSizeChanged, not at construction.
     */
    private int COLOR_CIRCLE = Color.WHITE;
    private int COLOR_BACKGROUND = Color.parseColor("#88000000");
    private int mWidth, mHeight;
    private float mArcWidth;
    /**
     * The arc's start angle in degrees. It also sets the sweep (360 minus it) and a small canvas
     * rotation.
     */
    private float maxAngle = 0;
    private FrameLayout frameLayout;
    /**
     * Recorded when the view is built through initAttrs, so the 20-second limit counts from
     * construction.
     */
    private long showTime;

    private boolean canceledOnTouchOutside;

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    /**
     * Does not call initAttrs, so frameLayout and showTime are not set up by this constructor;
     * it sets up only the paints and mArcWidth.
     */
    public LoadingView(Context context, int color, int backgroundColor) {
        super(context);

        COLOR_CIRCLE = color;
        COLOR_BACKGROUND = backgroundColor;
        mArcWidth = dip2px(context, 3);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint = new Paint();
        mBackPaint.setColor(COLOR_BACKGROUND);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(context, attrs);

    }

    /**
     * A tap on the overlay closes it when outside-cancel is on, or when more than 20 000 ms have
     * passed since showTime. Before that, taps are swallowed.
     */
    private void addToViewGroup(Activity activity) {
        if (activity != null) {
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canceledOnTouchOutside || (System.currentTimeMillis() - showTime) > 20 * 1000) {
                        removeSelf();
                    }
                }
            });

            ViewManager.getInstance()
                    .attachActivity(activity,
                            frameLayout);
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 2.0 gives 3 × 2 + 0.5 = 6.5, which
     * becomes 6.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the paints and puts this view in its own 60 × 60 dp centred host layout. That layout,
     * not this view, is what gets attached and detached.
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        mArcWidth = dip2px(context, 3);
        mPaint = new Paint();
        mBackPaint = new Paint();
        mBackPaint.setColor(COLOR_BACKGROUND);

        // 抗锯齿
        mPaint.setAntiAlias(true);
        // 空心
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        // 边缘为圆形
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(DataUtil.dip2px(context, 60),
                DataUtil.dip2px(context, 60));
        fp.gravity = Gravity.CENTER;
        frameLayout.addView(this,
                fp);
        showTime = System.currentTimeMillis();
    }

    /**
     * Builds the view on the calling thread and hands the attach to ThreadUtil.executeUI, so the
     * returned view may not be on screen yet.
     */
    public static LoadingView show(final Activity activity,
            final boolean canCanceledOnTouchOutside) {
        final LoadingView view = new LoadingView(activity);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                view.setCanceledOnTouchOutside(canCanceledOnTouchOutside);
                view.addToViewGroup(activity);
            }
        });

        return view;
    }

    /**
     * onSizeChanged must run before the first draw, because mRectF and mCircleRectF are built
     * there.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景
        canvas.drawRoundRect(this.mRectF,
                10,
                10,
                this.mBackPaint);
        // 绘制圆圈，进度条背景
        canvas.save();
        // 旋转画布
        canvas.rotate(maxAngle / 360,
                this.mWidth / 2,
                this.mHeight / 2);
        // The sweep 360 − maxAngle shrinks from 360 to 0 as maxAngle climbs to 360. It then turns
        // negative, so the arc grows back the other way until maxAngle passes 720.
        canvas.drawArc(this.mCircleRectF,
                maxAngle,
                360 - maxAngle,
                false,
                this.mPaint);
        canvas.restore();
        // The value drawn at 730 is reset here, so the next frame starts again at 10.
        if (maxAngle > 720) {
            maxAngle = 0;
        }
        maxAngle = maxAngle + 10;
        postInvalidateDelayed(30);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,
                h,
                oldw,
                oldh);
        mWidth = getWidth();
        mHeight = getHeight();
        this.mRectF = new RectF(0, 0, this.mWidth, this.mHeight);
        // Insets the arc by 4 × mArcWidth on every side. For a 120 px view with a 6 px stroke, the
        // arc box runs from 24 to 96.
        this.mCircleRectF = new RectF(4 * mArcWidth,
                4 * mArcWidth,
                this.mWidth - 4 * mArcWidth,
                this.mHeight - 4 * mArcWidth);
        this.mPaint.setColor(COLOR_CIRCLE);
    }

    /**
     * Removes this view from its host and detaches the host through ViewManager. Both steps run
     * inside ThreadUtil.executeUI.
     */
    public void removeSelf() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                frameLayout.removeView(LoadingView.this);
                ViewManager.getInstance()
                        .detachedActivity(null, frameLayout);
                frameLayout.setVisibility(View.GONE);
            }
        });
    }
}
