package com.cyneren.wfx.module.view.widget.zoomInViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose side pages are shown shrunk and grow to full size as they move to the centre.
 */
public class ZoomInViewPager extends ViewPager {

    /**
     * Scale of a page one full page width or more from the centre; the centred page is drawn at 1.
     */
    private static final float MIN_SCALE = 0.85f;

    public ZoomInViewPager(Context context) {
        this(context, null);
    }

    public ZoomInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Linear in the distance and clamped at one page. Position 0 gives 1.0, ±0.5 gives
                // 0.925, and ±1 or beyond gives 0.85.
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
