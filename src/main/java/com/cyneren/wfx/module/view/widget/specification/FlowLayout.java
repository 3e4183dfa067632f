/*
 * Flows its children into rows that fit its width. onMeasure and onLayout run the same placement
 * loop, so the rows that are measured are the rows that are laid out. In that loop, x is the
 * offset within the row, y is the row's top and lineHeight is the tallest child plus its vertical
 * spacing. GONE children take no space. Each child carries its own spacing in a
 * FlowLayout.LayoutParams, but every generateLayoutParams variant returns zero spacing. Spacing
 * therefore exists only when a caller adds the child with a FlowLayout.LayoutParams of its own.
 */
package com.cyneren.wfx.module.view.widget.specification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when a child doesn't fit. Each
 * child's LayoutParams give the horizontal and vertical space after it.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so all children go in one row and the width
        // is that row's extent plus padding.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, maxRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The x > 0 test keeps the first child of a row in place even when it is wider than
            // the row, so a row is never left empty. For example, with width 100, a 60-wide child
            // with horizontal_spacing 10 leaves x at 70; a 50-wide child would then reach 120, so
            // it moves to the next row.
            if (!unbounded && x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Counts only the child's own width, so the spacing after the last child of a row adds
            // nothing to the unbounded width.
            maxRight = Math.max(maxRight, x + child.getMeasuredWidth());
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.vertical_spacing);
            x += child.getMeasuredWidth() + lp.horizontal_spacing;
        }
        // The last row's lineHeight still includes its vertical spacing, so that spacing also
        // appears below the last row.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        int measuredWidth = unbounded ? maxRight + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same wrap rule as onMeasure, here against the width actually given; this
            // loop has no unbounded case.
            if (x > 0 && x + w > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            lineHeight = Math.max(lineHeight, h + lp.vertical_spacing);
            x += w + lp.horizontal_spacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params pass, so the casts in onMeasure and onLayout hold; any other
        // params are replaced through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(0, 0);
    }

    /**
     * The spacing is fixed at construction, and the size is always WRAP_CONTENT, so children are
     * measured to their content.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int horizontal_spacing;
        public final int vertical_spacing;

        public LayoutParams(int horizontal_spacing, int vertical_spacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontal_spacing = horizontal_spacing;
            this.vertical_spacing = vertical_spacing;
        }
    }
}
