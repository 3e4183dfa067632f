package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabLayout;

/**
 * Tab strip over the face (emoji) pages: one tab per page title, the app's SlidingTabLayout.
 */
public class PagerSlidingTabStrip extends SlidingTabLayout {

    /**
     * Only forwards constructors; all tab behavior is SlidingTabLayout's.
     */
    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
