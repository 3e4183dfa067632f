/*
 * A Glide transformation that redraws the whole source through a clamped shader as an anti-aliased
 * rounded rectangle on a pooled or new bitmap. The radius is part of the cache id, so different
 * radii are cached apart.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角图片: rounds the four corners with the given radius (px).
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private final int radius;

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size and ignores outWidth and outHeight, so any scaling must
        // happen in an earlier transformation.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Areas outside the rounded corners are not drawn and keep the bitmap's transparent
        // pixels.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Example id: "...RoundedCornersTransformation(radius=12)"; the radius is in the key so
        // that a 12 px result is not reused for 8 px.
        return getClass().getName() + "(radius=" + radius + ")";
    }
}
