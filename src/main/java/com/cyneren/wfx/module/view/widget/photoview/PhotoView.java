/*
 * ImageView whose drawing matrix is managed by a PhotoViewAttacher. It sets its own scale type to
 * MATRIX and sends scale type, tap and long-click listener calls to the attacher. After any change
 * of image or frame it asks the attacher to refit. Scale types set before the attacher exists are
 * held and applied once it has been created.
 */
package com.cyneren.wfx.module.view.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed by pinch or double tap and dragged while zoomed; see
 * PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;
    /**
     * Holds a scale type that arrives while mAttacher is still null, which can happen when
     * ImageView's constructor applies the type from XML attributes.
     */
    private ScaleType mPendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass directly, so the real ImageView draws through the matrix, and the
        // override below, which would only hand MATRIX to the attacher, is bypassed.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
        if (mPendingScaleType != null) {
            mAttacher.setScaleType(mPendingScaleType);
            mPendingScaleType = null;
        }
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long clicks are passed to the attacher, which calls the listener from its own long-press
        // detection.
        mAttacher.setOnLongClickListener(l);
    }

    /** The scale type fits the image into the view when it is not zoomed. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (mAttacher != null) {
            mAttacher.setScaleType(scaleType);
        } else {
            mPendingScaleType = scaleType;
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's fitting mode, not the MATRIX type that the ImageView actually
        // uses.
        return mAttacher != null ? mAttacher.getScaleType() : super.getScaleType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check matters because ImageView's constructor can set a drawable from
        // attributes before mAttacher is assigned.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Refits only when the bounds really changed, for example when layout first gives the view
        // a size; before that the attacher sees a zero size and leaves the image unfitted.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && mAttacher != null) {
            mAttacher.update();
        }
        return changed;
    }
}
