/*
 * Draws the image through the product of two matrices: a base matrix that fits the drawable into
 * the view for the scale type, and a supplementary matrix holding the user's zoom and pan. Touches
 * feed a ScaleGestureDetector for pinches and a GestureDetector for drags, double taps, single
 * taps and long presses. Each change to the supplementary matrix is followed by
 * checkAndDisplayMatrix, which pulls the image back into bounds and applies the result. update
 * resets both matrices, so a new drawable or view size always starts unzoomed. The parent's touch
 * interception is switched so that drags pan the image until it reaches an edge.
 */
package com.cyneren.wfx.module.view.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.cyneren.wfx.comm.event.LongPressPhotoViewEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds zooming to an ImageView: pinch to zoom (1x to 3x), double tap to switch between 1x and
 * 2x, drag while zoomed. Taps go to the OnViewTapListener; a long press goes to the long click
 * listener and is posted as a LongPressPhotoViewEvent.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Scales are relative to the fitted size and are read from mSuppMatrix: 1 is the size set by
     * the base matrix, 2 is twice that.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused for every product; getDrawMatrix returns this same object, so its contents change on
     * the next call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Buffer reused for reading matrix values, so getScale does not allocate.
     */
    private final float[] mMatrixValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private OnViewTapListener mViewTapListener;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The attacher becomes the view's touch listener, replacing any listener set before.
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The new total scale is clamped to 1..3. At 2.5 with a factor of 1.4 the product
                // is 3.5, which is clamped to 3, so the matrix is scaled by 3 / 2.5 = 1.2.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                // Scaling around the focus point keeps the spot between the fingers fixed on
                // screen.
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector delivers the later events of a gesture (scrolls, taps, double
                // taps) only when onDown returns true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped during a pinch, so a two-finger gesture only zooms.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                boolean atEdge = checkAndDisplayMatrix();
                // lets the pager take the swipe when the image can't move further that way
                ViewParent parent = mImageView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 the image zooms to 2, otherwise it goes back to 1: from 1 it goes to 2,
                // and from 2.5 back to 1.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after the double-tap timeout, so a double
                // tap does not also report a tap.
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
                // The event is posted whether or not a long-click listener is set.
                EventBus.getDefault().post(new LongPressPhotoViewEvent().setView(mImageView));
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is ignored because the attacher needs a fitting mode for its base matrix; setting
        // the current type again skips the refit.
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            update();
        }
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    /** Refits the image after the drawable or the view size changed, and drops any zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // The content area excludes padding, matching the area where the image matrix places the
        // drawable.
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Without a drawable that has an intrinsic size, or before the view has a size, both
        // matrices stay at identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            switch (mScaleType) {
                case FIT_START:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case CENTER:
                    // CENTER centres the image without scaling it: a 100 px wide image in a 300 px
                    // view is moved right by 100.
                    mBaseMatrix.postTranslate((viewWidth - src.width()) / 2, (viewHeight - src.height()) / 2);
                    break;
                case CENTER_CROP: {
                    // The larger ratio makes the image cover both sides. A 200x100 image in a
                    // 300x300 view gives ratios 1.5 and 3; at scale 3 it is 600x300 and is moved
                    // 150 px left.
                    float scale = Math.max(viewWidth / src.width(), viewHeight / src.height());
                    mBaseMatrix.postScale(scale, scale);
                    mBaseMatrix.postTranslate((viewWidth - src.width() * scale) / 2, (viewHeight - src.height() * scale) / 2);
                    break;
                }
                default:
                    // FIT_CENTER, and any other non-MATRIX type such as CENTER_INSIDE, fits the
                    // whole image centred.
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        // The matrix is applied even without a drawable, so a zoom left over from an earlier image
        // is cleared.
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Reading only the X scale is enough because every postScale in this class scales both
        // axes equally.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Base first, then supplementary, so zoom and pan act in view coordinates after the fit.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Keeps the image inside the view (centred on an axis where it is smaller than the view) and
     * shows it. Returns true when the image touches a horizontal edge of the view.
     */
    private boolean checkAndDisplayMatrix() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return true;
        }
        // Mapping the drawable bounds through the full matrix gives the image's rectangle on
        // screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        float dx = 0, dy = 0;
        if (rect.height() <= viewHeight) {
            // An image no taller than the view is centred: in an 800 px view, a 600 px image with
            // its top at 50 needs dy = 100 - 50 = 50.
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            // An image taller than the view must not leave a gap at the top or the bottom; the
            // matching edge is moved back to the view's edge.
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Only the horizontal axis decides the return value; the >= and <= below make an edge
        // lying exactly on the view's edge count as reached.
        boolean atEdge = true;
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left >= 0) {
            dx = -rect.left;
        } else if (rect.right <= viewWidth) {
            dx = viewWidth - rect.right;
        } else {
            atEdge = false;
        }
        // The correction goes into the supplementary matrix, so later gestures start from the
        // corrected position.
        mSuppMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(getDrawMatrix());
        return atEdge;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                // At the start of a touch, the gesture is kept from the parent only when the image
                // is zoomed; an unzoomed image lets the parent handle swipes from the first event.
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            }
        }
        // Both detectors see every event, with the scale detector first, so isInProgress is up to
        // date when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
