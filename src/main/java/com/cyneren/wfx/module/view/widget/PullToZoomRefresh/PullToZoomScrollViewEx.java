/*
 * Fills the base with a ScrollView whose single child is a vertical LinearLayout. That layout
 * holds a header FrameLayout (zoom view under header view), followed by an optional content view.
 * Zooming grows the header's height by the pull distance. Release animates it back to
 * mHeaderHeight, which comes from setHeaderLayoutParams or else from layout. Scrolling shifts the
 * header contents for a parallax effect and is passed on to an external listener.
 */
package com.cyneren.wfx.module.view.widget.PullToZoomRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大的ScrollView: the scroll view holds the header (zoom view under the header view)
 * followed by the content view.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {

    private static final int SCROLL_TO_TOP_DURATION = 200;

    /**
     * Built in handleStyledAttributes during the base constructor, so it exists before any setter
     * runs.
     */
    private FrameLayout mHeaderContainer;
    private LinearLayout mRootContainer;
    private View mContentView;
    /**
     * Rest height of the header; stays 0 until setHeaderLayoutParams or a layout sets it.
     */
    private int mHeaderHeight;
    private ExternalScrollChangedListener mExternalScrollChangedListener;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRootView(Context context, AttributeSet attrs) {
        return new InternalScrollView(context);
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        mRootContainer = new LinearLayout(getContext());
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(getContext());
        updateHeaderView();
        mRootContainer.addView(mHeaderContainer);
        mRootView.addView(mRootContainer);
    }

    private void updateHeaderView() {
        // Rebuilt in a fixed order so the header view is drawn over the zoom view.
        mHeaderContainer.removeAllViews();
        if (mZoomView != null) {
            mHeaderContainer.addView(mZoomView);
        }
        if (mHeaderView != null) {
            mHeaderContainer.addView(mHeaderView);
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        if (headerView != null) {
            mHeaderView = headerView;
            updateHeaderView();
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            mZoomView = zoomView;
            updateHeaderView();
        }
    }

    /**
     * Replaces any earlier content view, keeping it after the header.
     */
    public void setScrollContentView(View contentView) {
        if (contentView != null) {
            if (mContentView != null) {
                mRootContainer.removeView(mContentView);
            }
            mContentView = contentView;
            mRootContainer.addView(mContentView);
        }
    }

    /** Fixes the header size; its height is the height the zoom returns to. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        if (mHeaderContainer != null) {
            mHeaderContainer.setLayoutParams(layoutParams);
            // This height replaces the one onLayout would otherwise measure.
            mHeaderHeight = layoutParams.height;
        }
    }

    public void setExternalScrollChangedListener(ExternalScrollChangedListener listener) {
        mExternalScrollChangedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Taken from the first layout that gives a nonzero height, and not updated after that.
        if (mHeaderHeight == 0 && mHeaderContainer != null) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Example: a pull of -100 with a 300 px rest height makes the header 400 px tall.
        lp.height = Math.abs(newScrollValue) + mHeaderHeight;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    protected void smoothScrollToTop() {
        // Animates from the current zoomed height back to the rest height, setting it on every
        // frame.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mHeaderHeight);
        animator.setDuration(SCROLL_TO_TOP_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                mHeaderContainer.setLayoutParams(lp);
            }
        });
        animator.start();
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Zooming can start only when the scroll view is at its very top.
        return mRootView.getScrollY() == 0;
    }

    private class InternalScrollView extends ScrollView {

        InternalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // 视差: the header moves up slower than the content
            if (isParallax() && mHeaderHeight > 0) {
                // Example: t = 100 gives scrollTo(0, -65), which moves the header contents down 65
                // px while the page moves up 100, a net rise of 35. The offset is clamped to
                // 0..mHeaderHeight.
                int f = Math.min(Math.max(t, 0), mHeaderHeight);
                mHeaderContainer.scrollTo(0, -(int) (0.65 * f));
            }
            if (mExternalScrollChangedListener != null) {
                mExternalScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public interface ExternalScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
