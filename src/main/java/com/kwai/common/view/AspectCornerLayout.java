/*
 * A FrameLayout that forces its own size and cuts its four corners out of what its children draw.
 * When measuring, the width is the value set through setWidth, or the smaller screen dimension
 * minus lrPadding if none was set. The height is that width divided by the first number of the
 * ratio string and multiplied by the second. dispatchDraw draws the children into an offscreen
 * layer, then each corner helper paints over it with an erasing DST_OUT paint. A positive radius
 * erases the area outside a quarter circle to round the corner, and a negative radius erases a
 * whole circle around the padding offset to cut a notch, which linePaint can outline. The setters
 * only store values and request no layout or redraw.
 */
package com.kwai.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kwai.common.utils.KwaiUtil;

/**
 * 自定义未端圆角布局（四个角，组合圆角和负圆角）
 *
 * {@link #setRadius(int, int, int,int) } 设置圆角半径
 *
 * {@link #setRadiusPadding(int, int, int,int) } 设置圆角距离左或右边的padding
 */
public class AspectCornerLayout extends FrameLayout {

    /**
     * Corner radii in px: a positive value rounds the corner, a negative one cuts a circular notch
     * of the absolute radius, and zero leaves the corner untouched.
     */
    private float bottomLeftRadius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;

    /**
     * Offsets of the notch circle centres, read only when the matching radius is negative.
     */
    private float topLeftPadding;
    private float bottomLeftPadding;
    private float topRightPadding;
    private float bottomRightPadding;
    /**
     * roundPaint erases through DST_OUT, imagePaint is used for the offscreen layer, and linePaint
     * exists only after setRoundPaintColor has been called.
     */
    private Paint roundPaint;
    private Paint imagePaint;
    private Paint linePaint;
    /**
     * Whether to stroke the notch outlines; these flags are read only for negative radii and set
     * only by setRoundPaintColor, which also creates linePaint.
     */
    private boolean drawTopLeftLine;
    private boolean drawBottomLeftLine;
    private boolean drawTopRightLine;
    private boolean drawBottomRightLine;
    /**
     * Ratio string such as "16_9"; when it is missing or malformed, the parent's height spec is
     * kept.
     */
    private String aspectRatio;
    private int lrPadding;
    /**
     * Explicit width in px; 0 means the width is derived from the screen.
     */
    private int mWidth = 0;

    public AspectCornerLayout(Context context) {
        this(context, null);
    }

    public AspectCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps destination pixels only where the source is transparent, so every filled
        // shape clears the layer beneath it and only the paint's alpha matters.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }


    private void drawBottomLeft(Canvas canvas) {
        final int height = getHeight();
        // The path runs up the left edge and along the bottom edge to the corner, then back along
        // the arc from 90° to 180°, so only the area outside the curve is erased. With radius 20
        // and height 100 the arc box is (0,60)-(40,100), and the arc joins (20,100) to (0,80).
        if (bottomLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        } else if (bottomLeftRadius < 0) {
            Path path = new Path();
            // The notch circle is centred on the bottom edge at x = bottomLeftPadding, so only its
            // upper half lies inside the view.
            path.addCircle(bottomLeftPadding, height, Math.abs(bottomLeftRadius), Path.Direction.CW);
            path.close();
            canvas.drawPath(path, roundPaint);
            if (drawBottomLeftLine) {
                Path path1 = new Path();
                RectF rectF = new RectF(
                        topLeftPadding - Math.abs(topRightRadius),
                        height - topLeftPadding - Math.abs(bottomRightRadius),
                        topLeftPadding + Math.abs(bottomRightRadius),
                        height - topLeftPadding + Math.abs(bottomRightRadius));
                path1.arcTo(rectF, -90, 90);
                canvas.drawPath(path1, linePaint);
            }
        }
    }

    private void drawBottomRight(Canvas canvas) {
        final int height = getHeight();
        // Mirror of the bottom-left case, with the arc running from 0° to 90° in the box that
        // touches the right and bottom edges.
        if (bottomRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        } else if (bottomRightRadius < 0) {
            Path path = new Path();
            // The notch centre is inset from both the right and bottom edges by
            // bottomRightPadding.
            path.addCircle(getWidth() - bottomRightPadding, height - bottomRightPadding, Math.abs(bottomRightRadius), Path.Direction.CW);
            path.close();
            canvas.drawPath(path, roundPaint);
            if (drawBottomRightLine) {
                Path path1 = new Path();
                RectF rectF = new RectF(
                        getWidth() - bottomRightPadding - Math.abs(bottomRightRadius),
                        height - bottomRightPadding - Math.abs(bottomRightRadius),
                        getWidth() - bottomRightPadding + Math.abs(bottomRightRadius),
                        height - bottomRightPadding + Math.abs(bottomRightRadius));
                // A 90° sweep from 180° strokes the upper-left quarter of the notch circle.
                path1.arcTo(rectF, 180, 90);
                canvas.drawPath(path1, linePaint);
            }
        }
    }

    private void drawTopLeft(Canvas canvas) {
        // Same wedge at the top-left corner; the arc starts at the circle's top point (-90°) and
        // sweeps back 90° to its left point.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        } else if (topLeftRadius < 0) {
            Path path = new Path();
            // The notch circle is centred on the top edge at x = topLeftPadding.
            path.addCircle(topLeftPadding, 0, Math.abs(topLeftRadius), Path.Direction.CW);
            path.close();
            canvas.drawPath(path, roundPaint);
            if (drawTopLeftLine) {
                Path path1 = new Path();
                RectF rectF = new RectF(
                        topLeftPadding - Math.abs(topRightRadius),
                        topLeftPadding - Math.abs(bottomRightRadius),
                        topLeftPadding + Math.abs(bottomRightRadius),
                        topLeftPadding + Math.abs(bottomRightRadius));
                path1.arcTo(rectF, 0, 90);
                canvas.drawPath(path1, linePaint);
            }
        }
    }

    private void drawTopRight(Canvas canvas) {
        int width = getWidth();
        if (topRightRadius > 0) {
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // The arc starts at the circle's right point (0°) and sweeps back 90° to its top
            // point, closing the wedge.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        } else if (topRightRadius < 0) {
            Path path = new Path();
            // The centre's x is inset from the right edge by topRightPadding, and its y is taken
            // from bottomRightPadding.
            path.addCircle(width - topRightPadding, bottomRightPadding, Math.abs(topRightRadius), Path.Direction.CW);
            path.close();
            canvas.drawPath(path, roundPaint);
            if (drawTopRightLine) {
                Path path1 = new Path();
                RectF rectF = new RectF(
                        getWidth() - topRightPadding - Math.abs(topRightRadius),
                        bottomRightPadding - Math.abs(bottomRightRadius),
                        getWidth() - bottomRightPadding + Math.abs(bottomRightRadius),
                        bottomRightPadding + Math.abs(bottomRightRadius));
                path1.arcTo(rectF, 90, 90);
                canvas.drawPath(path1, linePaint);
            }
        }
    }

    /**
     * Returns an EXACTLY spec of width / a * b: "16_9" with width 1080 gives 1080 / 16 * 9 =
     * 607.5, which truncates to 607. A null ratio makes split throw, and the catch keeps the
     * original spec; an empty or one-part string fails the length check; non-numeric parts are
     * also caught.
     */
    private int getScaleHeightMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        int finalHeightMeasureSpec = heightMeasureSpec;
        try {
            String[] arr = aspectRatio.split("_");
            if (!TextUtils.isEmpty(aspectRatio) && arr.length == 2) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                float aspectValue = Float.parseFloat(arr[0]);
                float aspectValue2 = Float.parseFloat(arr[1]);
                finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((width / aspectValue) * aspectValue2), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalHeightMeasureSpec;
    }

    /**
     * The incoming spec is ignored, and the width is always EXACTLY: with a 1080x2340 screen and
     * lrPadding 60 it is 1080 - 60 = 1020.
     */
    private int getWidthMeasureSpec(int widthMeasureSpec) {
        int width = mWidth;
        if (width == 0) { //使用的为min(实际屏幕宽,高）-lrPadding
            Resources resources = getContext().getResources();
            int screenHei = resources.getDisplayMetrics().heightPixels;
            int screenWid = resources.getDisplayMetrics().widthPixels;
            int screenMinWdith = Math.min(screenHei, screenWid);
            width = screenMinWdith - lrPadding;
        }
        int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        return finalWidthMeasureSpec;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // saveLayer gives the erasing its own full-size buffer; restore composites that buffer
        // back, so the erased corners show what lies behind the view and not a hole in the window.
        int w = canvas.getWidth(), h = canvas.getHeight();
        canvas.saveLayer(new RectF(0, 0, w, h), imagePaint, Canvas.ALL_SAVE_FLAG);
        // The children must be drawn first so that the corner helpers have pixels to erase.
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawBottomLeft(canvas);
        drawTopRight(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidthMeasureSpec = getWidthMeasureSpec(widthMeasureSpec);
        // The height is derived from the forced width spec, not from the width the parent offered.
        int newHeightMeasureSpec = getScaleHeightMeasureSpec(newWidthMeasureSpec, heightMeasureSpec);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setLrPadding(int lrPadding) {
        this.lrPadding = lrPadding;
    }

    /**
     * 设置四个角的圆角半径(负数时是以X,Y为圆心，向外的扩圆)；
     */
    public void setRadius(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        // Values are stored as floats and used at the next draw; the call does not trigger a
        // redraw.
        this.topLeftRadius = topLeft;
        this.bottomLeftRadius = bottomLeft;
        this.topRightRadius = topRight;
        this.bottomRightRadius = bottomRight;
    }

    /**
     * 四个圆角偏差值（只限负半径时生效，圆心距离左上角边的X,Y距离）；
     */
    public void setRadiusPadding(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        this.topLeftPadding = topLeft;
        this.bottomLeftPadding = bottomLeft;
        this.topRightPadding = topRight;
        this.bottomRightPadding = bottomRight;
    }


    /**
     * An existing paint is reset before it is reconfigured; the stroke width is 0.1 dp converted
     * to pixels.
     */
    public void setRoundPaintColor(boolean topLeft, boolean bottomLeft, boolean topRight, boolean bottomRight, int color) {
        if (linePaint == null) {
            linePaint = new Paint();
        } else {
            linePaint.reset();
        }
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);//空心
        linePaint.setStrokeWidth(KwaiUtil.dp2px(0.1f));
        this.drawTopLeftLine = topLeft;
        this.drawBottomLeftLine = bottomLeft;
        this.drawTopRightLine = topRight;
        this.drawBottomRightLine = bottomRight;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
