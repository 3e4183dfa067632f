/*
 * Lets the last child, the surface, be dragged left by a ViewDragHelper to expose the first child,
 * which onLayout pins to the right edge. While swiping is enabled, onInterceptTouchEvent and
 * onTouchEvent feed touches to the helper. The helper's callback clamps the surface between minus
 * the bottom view's width and zero, records its left in mSurfaceLeft, and on release settles it
 * open or shut. computeScroll drives each settle frame after postInvalidateOnAnimation, and
 * onLayout reapplies mSurfaceLeft so a relayout does not snap an open row shut.
 */
package com.cyneren.wfx.module.view.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that can be swiped left to reveal the view behind it. The last child is the surface
 * view, the first child the bottom view shown at the right edge when the surface is pulled away.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private boolean mSwipeEnabled = true;
    /**
     * Surface's last left edge as reported by the drag helper: 0 when shut, down to minus the
     * bottom view's width when fully open.
     */
    private int mSurfaceLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only when a bottom view exists; with a
                // single child the first and last child are the same view.
                return mSwipeEnabled && child == getSurfaceView() && getChildCount() > 1;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the surface between fully open and shut: with a 200 px bottom view, a drag
                // to -250 gives -200 and a drag to +30 gives 0.
                return Math.max(-getBottomView().getWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The helper uses this range for its slop checks and settle timing; it equals the
                // full opening distance.
                return getBottomView().getWidth();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (getParent() != null) {
                    // Stops an enclosing list from taking the gesture back once the row is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mSurfaceLeft = left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int width = getBottomView().getWidth();
                // Any leftward fling opens and any rightward fling closes; with no velocity the
                // row opens only if pulled past half, so a 200 px bottom view needs left below
                // -100.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -width / 2);
                mDragHelper.settleCapturedViewAt(open ? -width : 0, 0);
                // The settle runs frame by frame through computeScroll, which this invalidation
                // starts.
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    /** When disabled the row can't be swiped; an open row stays open until close(). */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    /** Slides the surface back over the bottom view. */
    public void close() {
        View surface = getSurfaceView();
        // smoothSlideViewTo returns false when the surface already sits at 0, so no animation
        // frame is requested then.
        if (surface != null && mDragHelper.smoothSlideViewTo(surface, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bottomView = getBottomView();
            int width = right - left;
            // FrameLayout's pass leaves the bottom view at the left; this moves it flush to this
            // layout's right edge and keeps its vertical position.
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width, bottomView.getBottom());
            View surface = getSurfaceView();
            // super.onLayout put the surface back at its laid-out position, so the dragged offset
            // is restored here.
            surface.offsetLeftAndRight(mSurfaceLeft - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled nothing is intercepted, so children get touches as usual.
        return mSwipeEnabled && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Claims the whole gesture so the helper keeps receiving the moves that follow the down.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the surface one step; once continueSettling returns false the settle is
        // over and frames stop being requested.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
