/*
 * Clips its children to a shape rebuilt on every dispatchDraw: it starts from the full rectangle,
 * subtracts one cut per corner from cornerCut, draws the children inside what remains, and then
 * strokes circles around the flagged notches. The radius, padding and outline arrays, indexed by
 * the four corner constants, are the state the setters fill and the drawing reads. Each setter
 * calls invalidate so the new shape appears on the next frame.
 */
package com.kwai.opensdk.view.coupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout that shapes its corners, used for the two halves of a coupon ticket. A positive radius
 * rounds the corner, a negative one cuts a circular notch of that size, and zero leaves it square.
 * A notch is centred on the top or bottom edge, its padding in from the side.
 */
public class CornerLayout extends FrameLayout {

    private static final int TOP_LEFT = 0;
    private static final int BOTTOM_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_RIGHT = 3;

    /**
     * Indexes 0 to 3 follow the TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT order, which
     * matches the argument order of every setter.
     */
    private final float[] radius = new float[4];
    private final float[] padding = new float[4];
    private final boolean[] outline = new boolean[4];
    /**
     * Null until setRoundPaintColor is called; while it is null no outline is drawn.
     */
    private Paint outlinePaint;
    private final Path clipPath = new Path();

    public CornerLayout(Context context) {
        this(context, null);
    }

    public CornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example setRadius(20, 20, -10, -10) rounds the left corners and notches the right ones.
     */
    public void setRadius(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        radius[TOP_LEFT] = topLeft;
        radius[BOTTOM_LEFT] = bottomLeft;
        radius[TOP_RIGHT] = topRight;
        radius[BOTTOM_RIGHT] = bottomRight;
        invalidate();
    }

    /**
     * How far each notch centre lies in from the side; used only for negative radii.
     */
    public void setRadiusPadding(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        padding[TOP_LEFT] = topLeft;
        padding[BOTTOM_LEFT] = bottomLeft;
        padding[TOP_RIGHT] = topRight;
        padding[BOTTOM_RIGHT] = bottomRight;
        invalidate();
    }

    /**
     * Draws a hairline of the given colour along the edge of the flagged notches, so that they stay
     * visible on a background of the same colour.
     */
    public void setRoundPaintColor(boolean topLeft, boolean bottomLeft, boolean topRight, boolean bottomRight, int color) {
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Half a pixel per density unit but never thinner than 1 px: density 3 gives 1.5 px, and
        // density 1.5 gives 0.75, which is raised to 1 px.
        outlinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density * 0.5f));
        outlinePaint.setColor(color);
        outline[TOP_LEFT] = topLeft;
        outline[BOTTOM_LEFT] = bottomLeft;
        outline[TOP_RIGHT] = topRight;
        outline[BOTTOM_RIGHT] = bottomRight;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clipPath.reset();
        clipPath.addRect(0, 0, w, h, Path.Direction.CW);
        for (int corner = 0; corner < 4; corner++) {
            Path cut = cornerCut(corner, w, h);
            if (cut != null) {
                clipPath.op(cut, Path.Op.DIFFERENCE);
            }
        }
        canvas.save();
        canvas.clipPath(clipPath);
        // Only the children are clipped; the layout's own background is drawn before dispatchDraw
        // and keeps its square corners.
        super.dispatchDraw(canvas);
        canvas.restore();
        if (outlinePaint != null) {
            for (int corner = 0; corner < 4; corner++) {
                // Drawn after restore, so the whole stroke shows, including the half that lies
                // inside the removed notch.
                if (outline[corner] && radius[corner] < 0) {
                    canvas.drawCircle(notchX(corner, w), notchY(corner, h), -radius[corner], outlinePaint);
                }
            }
        }
    }

    private boolean isLeft(int corner) {
        return corner == TOP_LEFT || corner == BOTTOM_LEFT;
    }

    private boolean isTop(int corner) {
        return corner == TOP_LEFT || corner == TOP_RIGHT;
    }

    private float notchX(int corner, float w) {
        // With padding 30 on a view 300 wide, a left notch centres at x 30 and a right notch at x
        // 270.
        return isLeft(corner) ? padding[corner] : w - padding[corner];
    }

    private float notchY(int corner, float h) {
        // Notches sit on the top or bottom edge, so only half of each circle falls inside the
        // view.
        return isTop(corner) ? 0 : h;
    }

    /**
     * The part of the view that the corner's radius removes, or null for a square corner.
     */
    private Path cornerCut(int corner, float w, float h) {
        float r = radius[corner];
        Path cut = new Path();
        if (r < 0) {
            cut.addCircle(notchX(corner, w), notchY(corner, h), -r, Path.Direction.CW);
        } else if (r > 0) {
            // For a positive radius the cut is the r by r corner square minus the circle of radius
            // r that touches both edges; r 20 at the bottom right of a 300 by 100 view removes the
            // part of square (280, 80)-(300, 100) that lies outside the circle centred at (280,
            // 80).
            float x = isLeft(corner) ? 0 : w - r;
            float y = isTop(corner) ? 0 : h - r;
            cut.addRect(x, y, x + r, y + r, Path.Direction.CW);
            float cx = isLeft(corner) ? r : w - r;
            float cy = isTop(corner) ? r : h - r;
            Path keep = new Path();
            keep.addOval(new RectF(cx - r, cy - r, cx + r, cy + r), Path.Direction.CW);
            cut.op(keep, Path.Op.DIFFERENCE);
        } else {
            return null;
        }
        return cut;
    }
}
