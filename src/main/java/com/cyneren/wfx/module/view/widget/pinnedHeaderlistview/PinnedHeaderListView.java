/*
 * Draws a copy of the current section's header over the top of the list: the header for the
 * section that the first visible row belongs to. dispatchDraw asks the
 * PinnedSectionedHeaderAdapter for that section and gets its header view, reusing the previous one
 * when the view type matches. It measures and lays the header out to the list's width, then draws
 * it, shifted up as the next section's header row comes close. Adapters that don't implement the
 * interface get a plain list with no pinned header.
 */
package com.cyneren.wfx.module.view.widget.pinnedHeaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section at the top of the list pinned above the rows;
 * the next section's header pushes it up.
 */
public class PinnedHeaderListView extends ListView {

    private PinnedSectionedHeaderAdapter mAdapter;
    private View mCurrentHeader;
    private int mCurrentHeaderViewType = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null here turns the pinned header off, and the cached header is dropped so that the
        // new adapter builds its own.
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mCurrentHeader = null;
        super.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        // Takes an adapter position, and adds the list's header views because ListView counts them
        // first.
        setSelection(position + getHeaderViewsCount());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        // The adapter position of the first visible row, with the list's added header views taken
        // off.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = mAdapter.getSectionForPosition(position);
        if (section == -1) {
            return;
        }
        // For example, -3 means the next section is 2, so the row is in section 3 - 2 = 1.
        if (section < 0) {
            // a row inside a section: binarySearch gave -(next section) - 1
            section = -section - 2;
        }
        int viewType = mAdapter.getSectionHeaderViewType(section);
        // The previous header view is reused only when the view type is unchanged, so the adapter
        // never receives a convertView of another layout.
        mCurrentHeader = mAdapter.getSectionHeaderView(section, viewType == mCurrentHeaderViewType ? mCurrentHeader : null, this);
        mCurrentHeaderViewType = viewType;
        if (mCurrentHeader.getLayoutParams() == null) {
            mCurrentHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mCurrentHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = mCurrentHeader.getMeasuredHeight();
        mCurrentHeader.layout(0, 0, getWidth(), headerHeight);

        float offset = 0;
        // When the row below the top one starts a section and its top is above the pinned header's
        // bottom, the header moves up by the overlap. For example, headerHeight 40 and nextTop 25
        // give an offset of -15.
        if (getChildCount() > 1 && mAdapter.isSectionHeader(position + 1)) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < headerHeight) {
                offset = nextTop - headerHeight;
            }
        }
        // The save and restore pair keeps the translation and clip from affecting later drawing on
        // this canvas.
        int saveCount = canvas.save();
        canvas.translate(0, offset);
        canvas.clipRect(0, 0, getWidth(), headerHeight);
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        /** Index of the section starting at position, or a negative value (-(next section) - 1) inside a section. */
        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);
    }
}
