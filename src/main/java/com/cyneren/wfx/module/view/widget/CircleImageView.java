/*
 * Draws the image through a circular clip sized to the smaller of width and height and centred in
 * the view. When the border width is above zero, it then strokes a ring just inside that circle.
 * The path is rebuilt on every draw, so size changes need no extra handling.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to the largest centred circle.
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public void setBorderColorResource(int borderColorRes) {
        // Until this is called the ring uses Paint's default colour.
        borderPaint.setColor(getResources().getColor(borderColorRes));
        invalidate();
    }

    /** Width in pixels of the ring drawn inside the circle's edge; 0 draws none. */
    public void setBorderWidth(int borderWidth) {
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restored before the ring is drawn so the stroke is not clipped.
        canvas.restoreToCount(saveCount);
        float border = borderPaint.getStrokeWidth();
        if (border > 0) {
            // The radius is reduced by half the stroke so the whole stroke lies inside the circle:
            // a 100x80 view with width 4 gets a ring centred at (50,40) with radius 38, covering
            // 36 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - border / 2f, borderPaint);
        }
    }
}
