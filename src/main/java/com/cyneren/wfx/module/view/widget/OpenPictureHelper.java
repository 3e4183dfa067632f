/*
 * Animates a view from a thumbnail's on-screen rectangle up to the full visible area of a
 * container view, and back down again. zoomImageFromThumb must run first: it records the expanded
 * view, its cropped start rectangle and its start scale. closeZoomAnim later reuses these to
 * shrink the view back before hiding it. Only one animation runs at a time, tracked in
 * mCurrentAnimator. The optional IZoomImageListener hears when each zoom in or out has finished,
 * including when there is nothing to animate.
 */
package com.cyneren.wfx.module.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cyneren.wfx.bean.dynamic.Feed_Img;

public class OpenPictureHelper {
    /**
     * Length in milliseconds of both the zoom-in and the zoom-out animation.
     */
    private final int mAnimationDuration = 350;
    private       Animator             mCurrentAnimator;
    private       float                startScale;
    /**
     * Start scale kept from the last zoom-in or bounds calculation, which closeZoomAnim shrinks
     * the view back to.
     */
    private       float                startScaleFinal;
    private       View                 mContainView;
    private       View                 mExpandedView;
    private       Rect                 startBounds;
    static        Rect                 finalBounds = new Rect();
    private IZoomImageListener iZoomImageListener;

    public OpenPictureHelper(View mContainView) {
        this.mContainView = mContainView;
    }

    public OpenPictureHelper setiZoomImageListener(IZoomImageListener iZoomImageListener) {
        this.iZoomImageListener = iZoomImageListener;
        return this;
    }

    /**
     * Zooms the expanded view from the given start bounds to fill the container view.
     *
     * @param thumbView          The on-screen bounds the zoom starts from.
     * @param mExpandedImageView The view shown enlarged.
     */
    public void zoomImageFromThumb(final Rect thumbView, final View mExpandedImageView) {
        // A call made while a zoom is still running is ignored, and the listener is not called.
        if (mCurrentAnimator != null && mCurrentAnimator.isRunning()) {
            //正在放大，
            return;
        }
        //不能放大
        if(thumbView==null){
            // Without start bounds there is nothing to animate, so the listener is told straight
            // away that the zoom-in has finished.
            zoomInAnimationEnd();
            return;
        }
        mExpandedView = mExpandedImageView;
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        // Calculate the starting and ending bounds for the zoomed-in image.
        startBounds = new Rect();

        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        // startBounds refers to the caller's Rect, so the offset and crop changes below are made
        // to that Rect itself.
        startBounds = thumbView;
        // The end bounds for the expanded picture are the container's visible bounds.
        mContainView.getGlobalVisibleRect(finalBounds, globalOffset);

        // Adjust the start bounds to be the same aspect ratio as the final bounds using the "center crop" technique. Also calculate the start scaling factor (the end scaling factor is always 1.0).
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        // Shifting both rectangles by the container's global offset puts them in coordinates
        // relative to the container's top-left corner.
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        //目标比例
        set_Center_crop(finalBounds);

        //先显示
        mExpandedImageView.setVisibility(View.VISIBLE);
        // A 1 ms set moves the pivot to the top-left corner and makes the view opaque. With that
        // pivot, scaling keeps the top-left fixed, so setting x and y to the cropped start corner
        // lines the scaled view up with the start rectangle.
        AnimatorSet trnAnimSet = new AnimatorSet();
        trnAnimSet.setDuration(1);
        trnAnimSet.play(ObjectAnimator.ofFloat(mExpandedImageView, "pivotX", 0f)).
                with(ObjectAnimator.ofFloat(mExpandedImageView, "pivotY", 0f))
                .with(ObjectAnimator.ofFloat(mExpandedImageView, "alpha", 1f));
        trnAnimSet.start();

        //开始做动画
        startZoomAnim(mExpandedImageView, startBounds, finalBounds, startScale);
        // Kept so that closeZoomAnim can return to the same scale.
        startScaleFinal = startScale;

    }

    /**
     * Centre crop widens the start when the container is wider than the thumbnail. For example, with a
     * 100x100 start and a 400x200 final, startScale is 0.5, so the start width becomes 200 and
     * each side grows by 50. Otherwise startScale is fitted to width and the start grows in height.
     */
    private void set_Center_crop(Rect finalBounds) {
        float finalEffBoundsA = (float) finalBounds.width() / (float) finalBounds.height();
        float startEffBoundsA = (float) startBounds.width() / (float) startBounds.height();
        if (finalEffBoundsA > startEffBoundsA) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // For example, a 100x100 start and a 200x400 final give a startScale of 0.5 and a
            // start height of 200, so 50 is added above and 50 below.
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }
    }

    public void startZoomAnim(View v, Rect startBounds, Rect finalBounds, float startScale) {
        AnimatorSet set = new AnimatorSet();
        // Moves x and y from the start corner to the final corner while scaling from startScale up
        // to 1, over 350 ms with deceleration.
        set.play(ObjectAnimator.ofFloat(v, "x", startBounds.left, finalBounds.left)).with(ObjectAnimator.ofFloat(v, "y", startBounds.top, finalBounds.top)).with(ObjectAnimator.ofFloat(v, "scaleX", startScale, 1f)).with(ObjectAnimator.ofFloat(v, "scaleY", startScale, 1f));
        set.setDuration(mAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending and cancelling both clear the running animator, so a later zoom is no
                // longer blocked, and both report the end of the zoom-in.
                mCurrentAnimator = null;
                zoomInAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
                zoomInAnimationEnd();
            }
        });
        set.start();
        mCurrentAnimator = set;
    }

    private void zoomInAnimationEnd() {
        if (iZoomImageListener != null) {
            iZoomImageListener.zoomImageInEnd();
        }
    }

    private void zoomOutAnimationEnd() {
        if (iZoomImageListener != null) {
            iZoomImageListener.zoomImageOutEnd();
        }
    }

    public void closeZoomAnim(Feed_Img img) {
        if (img.bounds == null) {
            zoomOutAnimationEnd();
            return;
        } else if (mCurrentAnimator != null && mCurrentAnimator.isRunning()) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Recomputes startBounds and startScaleFinal from the thumbnail's current rectangle, so
        // the view shrinks back to where the thumbnail is now.
        getScaleFinalBounds(img.bounds);

        set.play(ObjectAnimator.ofFloat(mExpandedView, View.X, startBounds.left)).with(ObjectAnimator.ofFloat(mExpandedView, View.Y, startBounds.top)).with(ObjectAnimator.ofFloat(mExpandedView, View.SCALE_X, startScaleFinal)).with(ObjectAnimator.ofFloat(mExpandedView, View.SCALE_Y, startScaleFinal));
        set.setDuration(mAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExpandedView.clearAnimation();
                // Once shrunk, the view is hidden with GONE, on end and on cancel alike, before
                // the listener hears that the zoom-out has ended.
                mExpandedView.setVisibility(View.GONE);
                mCurrentAnimator = null;
                zoomOutAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mExpandedView.clearAnimation();
                mExpandedView.setVisibility(View.GONE);
                mCurrentAnimator = null;
                zoomOutAnimationEnd();
            }
        });
        set.start();
        mCurrentAnimator = set;
    }

    //缩放比例 startScale finalBounds
    public boolean getScaleFinalBounds(Rect thumbView) {

        // Fits the start to the container by width only. A 100x100 thumbnail against a 400x800
        // container gives a startScale of 0.25 and a start height of 200, so 50 is added above and
        // 50 below. Always returns true.
        startBounds = thumbView;
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        mContainView.getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        startScale = (float) startBounds.width() / finalBounds.width();

        float startHeight = startScale * finalBounds.height();
        float deltaHeight = (startHeight - startBounds.height()) / 2;
        startBounds.top -= deltaHeight;
        startBounds.bottom += deltaHeight;

        startScaleFinal = startScale;
        return true;
    }

    public interface IZoomImageListener {
        public void zoomImageInEnd();

        public void zoomImageOutEnd();
    }
}
