/*
 * Replaces its children with one TextView per tag, each with small text, a thin border in the same
 * colour and rounded corners, and leaves it to the FlowLayout base class to wrap them into rows.
 * dp() turns the dp sizes used here into whole pixels for the current screen density.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyneren.wfx.module.view.widget.specification.FlowLayout;

import java.util.List;

/**
 * Shows a list of tags as small framed labels that wrap over several rows.
 */
public class TagCloudView extends FlowLayout {

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null or an empty list removes all tags. */
    public void setTags(List<String> tags) {
        // Old tags are removed first, so each call replaces the whole set instead of adding to it.
        removeAllViews();
        if (tags == null) {
            return;
        }
        int space = dp(5);
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(Color.parseColor("#FF5236"));
            tv.setPadding(dp(4), dp(1), dp(4), dp(1));
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(1, Color.parseColor("#FF5236"));
            bg.setCornerRadius(dp(2));
            tv.setBackgroundDrawable(bg);
            // Each tag gets its own FlowLayout.LayoutParams built from the same 5 dp value.
            addView(tv, new FlowLayout.LayoutParams(space, space));
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
