/*
 * Draws one horizontal line per page of a bound ViewPager and highlights the line at mCurrentPage.
 * The highlight moves only on onPageSelected or setCurrentItem, so it does not follow a drag.
 * Scroll and state callbacks are only forwarded to the listener from setOnPageChangeListener.
 * setViewPager must come before setCurrentItem, and the pager needs an adapter because the page
 * count is read from it on every measure and draw.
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
 * Row of short lines under a ViewPager, one per page, with the current page's line highlighted.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setViewPager; while null the count is 0 and nothing is drawn.
     */
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the highlighted line, taken from pager positions; an index at or past the count
     * highlights no line.
     */
    private int mCurrentPage;
    private boolean mCentered = true;
    /**
     * Fixed in the constructor from display density, with no setters: density 2 gives 24px lines
     * and 8px gaps.
     */
    private final float mLineWidth;
    private final float mGapWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        // The stroke width is the line thickness; the selected paint's width also sets the
        // measured height.
        mPaintUnselected.setStrokeWidth(2 * density);
        mPaintUnselected.setColor(Color.parseColor("#BBBBBB"));
        mPaintSelected.setStrokeWidth(2 * density);
        mPaintSelected.setColor(Color.parseColor("#33B5E5"));
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        mPaintSelected.setColor(selectedColor);
        invalidate();
    }

    public void setUnselectedColor(int unselectedColor) {
        mPaintUnselected.setColor(unselectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float lineAndGap = mLineWidth + mGapWidth;
        float left = getPaddingLeft();
        // The row spans count·(line+gap) − gap: 3 pages at density 1 give 48 − 4 = 44, so on 100px
        // of content the first line starts 50 − 22 = 28px past the left padding.
        if (mCentered) {
            left += (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - (count * lineAndGap - mGapWidth) / 2f;
        }
        // Lines are centred vertically in the content area, whatever height the view was given.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float dx1 = left + i * lineAndGap;
            // Paint's default butt cap keeps each line exactly mLineWidth long.
            canvas.drawLine(dx1, y, dx1 + mLineWidth, y, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // 3 lines at density 1 give 36 + 8 = 44px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * mLineWidth + (count - 1) * mGapWidth);
        // One line thickness plus vertical padding.
        int height = (int) (mPaintSelected.getStrokeWidth() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // An adapter is required because the line count is read from it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // The highlight starts at the pager's current page.
        mCurrentPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The pager's own onPageSelected callback can follow; both set the same index.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Call after the page count changes so the width and lines are recomputed.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolling does not move the highlight; the callback is only forwarded.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The only callback that moves the highlight after a user swipe.
        mCurrentPage = position;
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
