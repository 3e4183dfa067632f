/*
 * Decides for each touch event whether the pager may intercept it. If a child with the id from
 * setChildId is shown and the event's screen point lies in that child's visible area, interception
 * is refused so the child keeps the swipe; otherwise normal ViewPager handling applies.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that leaves horizontal swipes to a nested scrolling child (set by setChildId) when
 * the touch starts inside that child.
 */
public class GestureConflictViewPage extends ViewPager {

    /**
     * 0 means no child is set, and then interception is never blocked.
     */
    private int childId;

    public GestureConflictViewPage(Context context) {
        super(context);
    }

    public GestureConflictViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildId(int id) {
        this.childId = id;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (childId != 0) {
            // findViewById searches only this pager's own subtree, so the child must sit inside
            // one of its pages.
            View child = findViewById(childId);
            if (child != null && child.isShown()) {
                Rect rect = new Rect();
                child.getGlobalVisibleRect(rect);
                // Raw coordinates are screen-based, the same space getGlobalVisibleRect uses.
                if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
