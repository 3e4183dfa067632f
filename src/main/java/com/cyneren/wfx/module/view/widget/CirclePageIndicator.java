/*
 * Draws one dot per page of a bound ViewPager, with dot centres three radii apart, and a filled
 * dot for the current page. setViewPager registers the indicator as a page-change listener. Scroll
 * callbacks then update the page and drag offset so the filled dot slides between dots; with snap
 * on, only onPageSelected moves it. Every callback is also forwarded to the listener from
 * setOnPageChangeListener. Subclasses can map pager positions to dots through
 * getIndicatorPosition.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Dot radius in pixels, 3dp by default; each dot is 2r wide with an r gap, so centres are 3r
     * apart.
     */
    private float mRadius;
    /**
     * Fill for every page dot, drawn only while its alpha is above zero; translucent white by
     * default.
     */
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline ring, drawn only while its stroke width is above zero; a ring also shrinks the page
     * fill by half the stroke.
     */
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Page at the drag's left edge, from onPageScrolled; added to mPageOffset it gives the sliding
     * position.
     */
    private int mCurrentPage;
    /**
     * Page last reported by onPageSelected or setCurrentItem; used when mSnap is on.
     */
    private int mSnapPage;
    private float mPageOffset;
    private boolean mCentered = true;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.parseColor("#66FFFFFF"));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.parseColor("#DDDDDD"));
        mPaintStroke.setStrokeWidth(0);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // The radius changes the measured size, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    /** With snap the filled dot jumps when a page is selected instead of following the drag. */
    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    /** Number of dots. */
    protected int getCount() {
        // Zero while no pager or adapter is bound, which makes onDraw return early.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    /** Dot index for a pager position. */
    protected int getIndicatorPosition(int position) {
        // Identity here; every stored page index goes through it, so an override can fold pager
        // positions onto fewer dots.
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float threeRadius = mRadius * 3;
        float cy = getPaddingTop() + mRadius;
        float left = getPaddingLeft() + mRadius;
        // Centring: the row spans count·3r − r. With 4 dots, r 6 and 200px of content the row is
        // 66 wide, so the first centre moves right by 100 − 33 = 67.
        if (mCentered) {
            left += (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - (count * threeRadius - mRadius) / 2f;
        }
        // With a ring, the fill shrinks by half the ring's stroke to sit inside it; the inequality
        // below then also serves as the flag for drawing the ring.
        float pageFillRadius = mPaintStroke.getStrokeWidth() > 0 ? mRadius - mPaintStroke.getStrokeWidth() / 2f : mRadius;
        for (int i = 0; i < count; i++) {
            float cx = left + i * threeRadius;
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, pageFillRadius, mPaintPageFill);
            }
            if (pageFillRadius != mRadius) {
                canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
            }
        }
        // Without snap the filled dot sits between pages: page 1 with offset 0.25 is drawn 1.25 ×
        // 3r right of the first dot.
        float current = mSnap ? mSnapPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(left + current * threeRadius, cy, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // 2r per dot and r per gap plus one pixel to cover the float-to-int cut: 5 dots with r 6
        // give 60 + 24 + 1 = 85, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        // Detaches from the old pager first so it stops driving this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // An adapter is required because the dot count is read from it on every measure and draw.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Both page fields start at the pager's current item so the filled dot is right before any
        // scroll.
        mCurrentPage = mSnapPage = getIndicatorPosition(view.getCurrentItem());
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Binds, then moves the pager; setCurrentItem throws unless a pager is bound.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The pager also reports a page change to its listeners, including this view.
        mViewPager.setCurrentItem(item);
        mCurrentPage = mSnapPage = getIndicatorPosition(item);
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Call after the adapter's page count changes; size and dots are recomputed from getCount.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page at the left edge and positionOffset runs from 0 to 1
        // toward the next page.
        mCurrentPage = getIndicatorPosition(position);
        // the drag from the last dot back to the first isn't drawn
        mPageOffset = mCurrentPage == getCount() - 1 ? 0 : positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only the snap position changes here; without snap the dot already follows
        // onPageScrolled.
        mSnapPage = getIndicatorPosition(position);
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
