package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image with rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private float radiusX;
    private float radiusY;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap with corners rounded by the given x and y radii, in pixels. */
    public void setImage(Bitmap bitmap, int radiusX, int radiusY) {
        // The radii are stored before setImageBitmap, so the redraw it triggers already uses them.
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so the clip follows resizes.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX, radiusY, Path.Direction.CW);
        // Save and restore keep the clip from reaching anything drawn on this canvas afterwards.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
