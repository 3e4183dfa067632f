/*
 * Presets a SlidingTabLayout with a white background, full-height unpadded tabs, 15 text size,
 * evenly spread tabs, grey titles and no overscroll effect. Each constructor calls init after
 * super, so every construction path gets these presets. The colorizer gives every tab the shared
 * default indicator, one divider color and one selected-title color.
 */
package com.cyneren.wfx.module.view.widget.slidetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyneren.wfx.R;

public class BaseSlidingTabLayout extends SlidingTabLayout {

	public BaseSlidingTabLayout(Context context) {
		super(context);
		init();
	}

	public BaseSlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setBackgroundColor(getResources().getColor(R.color.white));
		this.setmTabHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setTabViewPaddingDips(0);
		this.setTabViewTextSize(15);
		this.setDistributeEvenly(true);
		this.setTabBackGroundColor(getResources().getColor(R.color.white));
		this.setTabTitleColor(getResources().getColor(R.color.color_777));
		this.setOverScrollMode(View.OVER_SCROLL_NEVER);

		this.setCustomTabColorizer(new TabColorizer() {
			@Override
			public SlidingTabIndicator getIndicator(int position) {
				// Position is ignored, and every tab receives the same shared instance, so
				// changing that instance through its setters changes the indicator for every tab
				// using it.
				return SlidingTabIndicator.getDefaultIndicator();
			}

			@Override
			public int getDividerColor(int position) {
				return getResources().getColor(R.color.color_f6);
			}

			@Override
			public int getSelectedTitleColor(int position) {
				return getResources().getColor(R.color.color_ff5236);
			}
		});
	}


}
