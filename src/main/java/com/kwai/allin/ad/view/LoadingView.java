/*
 * Loading spinner: a translucent rounded square with a white arc, centered at 60dp inside its own
 * FrameLayout wrapper. show attaches that wrapper full-screen over an activity's decor view
 * through the UI-thread helper, and removeSelf detaches it the same way. Taps on the wrapper close
 * the overlay only when cancel-on-touch is enabled or more than 20 seconds have passed since
 * construction. onDraw schedules its own redraw every 30 ms, so the animation runs for as long as
 * the view is drawn.
 */
package com.kwai.allin.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.common.utils.ThreadUtil;
import com.kwai.allin.ad.base.ViewUtil;

public class LoadingView extends View {

    private float mArcWidth;
    private Paint mPaint;
    private Paint mBackPaint;
    // 宽
    private int mWidth;
    // 高
    private int mHeight;

    private RectF mRectF;
    private RectF mCircleRectF;

    private int COLOR_CIRCLE = Color.WHITE;
    private int COLOR_BACKGROUND = Color.parseColor("#88000000");
    private float maxAngle = 0;
    private FrameLayout frameLayout;
    private boolean canceledOnTouchOutside;
    private long showTime;

    /**
     * The colors are set before initAttrs because it copies COLOR_BACKGROUND into the background
     * paint; the circle color is applied later in onSizeChanged.
     */
    public LoadingView(Context context, int COLOR_CIRCLE, int COLOR_BACKGROUND) {
        super(context);
        this.COLOR_CIRCLE = COLOR_CIRCLE;
        this.COLOR_BACKGROUND = COLOR_BACKGROUND;
        initAttrs(context, null);
    }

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
     * Every constructor ends here, so each instance builds its paints, wraps itself in a new
     * FrameLayout and records showTime; attrs is not read.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        mArcWidth = dip2px(context, 3);
        mPaint = new Paint();
        mBackPaint = new Paint();
        mBackPaint.setColor(COLOR_BACKGROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewUtil.dip2px(context, 60), ViewUtil.dip2px(context, 60));
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(this, layoutParams);
        showTime = System.currentTimeMillis();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
        mRectF = new RectF(0, 0, mWidth, mHeight);
        // The arc box is inset by four stroke widths on each side: with a 120 px view and a 6 px
        // stroke it spans 24 to 96, a 72 px circle.
        mCircleRectF = new RectF(mArcWidth * 4, mArcWidth * 4, mWidth - mArcWidth * 4, mHeight - mArcWidth * 4);
        mPaint.setColor(COLOR_CIRCLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRectF, 10, 10, mBackPaint);
        canvas.save();
        // Rotates by maxAngle/360 degrees around the centre, at most about 2 degrees; save and
        // restore keep the rotation to the arc alone.
        canvas.rotate(maxAngle / 360f, mWidth / 2, mHeight / 2);
        canvas.drawArc(mCircleRectF, maxAngle, 360f - maxAngle, false, mPaint);
        canvas.restore();

        // maxAngle steps by 10 each frame and restarts once it passes 720, so it cycles from 10 to
        // 730 in 73 frames, about 2.2 s at the 30 ms delay.
        if (maxAngle > 720) {
            maxAngle = 0f;
        }
        maxAngle += 10;
        this.postInvalidateDelayed(30);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2 gives 6.5, truncated to 6.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The view is built on the calling thread, while the flag and the attaching are handed to
     * ThreadUtil.executeUI; keep the returned view to call removeSelf.
     */
    public static LoadingView show(final Activity activity, final boolean canCanceledOnTouchOutside) {
        final LoadingView view = new LoadingView(activity);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                view.setCanceledOnTouchOutside(canCanceledOnTouchOutside);
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                view.addToViewGroup(viewGroup);
            }
        });
        return view;
    }

    private void addToViewGroup(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Taps on the full-screen wrapper land here, including those on the spinner, which has
            // no listener of its own. They are ignored until cancelling is allowed or 20000 ms
            // have passed since showTime.
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canceledOnTouchOutside || System.currentTimeMillis() - showTime > 20000) {
                        removeSelf();
                    }
                }
            });
            viewGroup.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeSelf() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                frameLayout.removeView(LoadingView.this);
                // If the wrapper has no parent, for example when removeSelf runs before show's
                // task, it is set to GONE instead, so a later attach stays invisible.
                if (frameLayout.getParent() != null) {
                    ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                } else {
                    Log.d("LoadView", "getParent is null ");
                    frameLayout.setVisibility(GONE);
                }
            }
        });
    }

}
