package com.cyneren.wfx.module.view.widget.slidetab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab bar for a ViewPager (after Google's SlidingTabLayout sample): one tab per page title, a
 * line under the selected tab that follows the pager, dividers between tabs and the selected
 * tab's title in its own colour. Colours of the line, dividers and selected title come from a
 * TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gives the indicator, divider colour and selected title colour of each tab.
	 */
	public interface TabColorizer {

		SlidingTabIndicator getIndicator(int position);

		int getDividerColor(int position);

		int getSelectedTitleColor(int position);
	}

	private static final int TITLE_OFFSET_DIPS = 24;
	private static final int TAB_VIEW_PADDING_DIPS = 16;
	private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

	private int mTitleOffset;
	private int mTabViewLayoutId;
	private int mTabViewTextViewId;
	private boolean mDistributeEvenly;
	private int mTabHeight = ViewGroup.LayoutParams.MATCH_PARENT;
	private int mTabViewPaddingDips = TAB_VIEW_PADDING_DIPS;
	private int mTabViewTextSize = TAB_VIEW_TEXT_SIZE_SP;
	private int mTabBackGroundColor = Color.TRANSPARENT;
	private int mTabTitleColor = Color.parseColor("#777777");
	private int mMaxVisibleSize;

	protected ViewPager mViewPager;
	private SparseArray<String> mContentDescriptions = new SparseArray<String>();
	private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
	private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

	protected final LinearLayout mTabStrip;
	private final SlidingTabStrip mStrip;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Fill the viewport so evenly distributed tabs span the whole width when they don't
		// overflow.
		setFillViewport(true);
		mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
		mStrip = new SlidingTabStrip(context);
		// The same view under two types: LinearLayout for subclasses, SlidingTabStrip for the
		// indicator state.
		mTabStrip = mStrip;
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		mStrip.setCustomTabColorizer(tabColorizer);
		updateTitleColors(mViewPager == null ? 0 : mViewPager.getCurrentItem());
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	/** Height of each tab in pixels, or a LayoutParams constant such as MATCH_PARENT (-1). */
	public void setmTabHeight(int tabHeight) {
		mTabHeight = tabHeight;
	}

	public void setTabViewPaddingDips(int paddingDips) {
		mTabViewPaddingDips = paddingDips;
	}

	/** Title size of the default tab view, in sp. */
	public void setTabViewTextSize(int textSize) {
		mTabViewTextSize = textSize;
	}

	public void setTabBackGroundColor(int color) {
		mTabBackGroundColor = color;
	}

	/** Without even distribution, tabs are sized so that this many fill the width of the layout. */
	public void setMaxVisibleSize(int maxVisibleSize) {
		mMaxVisibleSize = maxVisibleSize;
	}

	/** The row holding the tab views, in page order. */
	public LinearLayout getSlidingTabStrip() {
		return mTabStrip;
	}

	/** Title colour of the tabs that are not selected. */
	public void setTabTitleColor(int color) {
		mTabTitleColor = color;
		updateTitleColors(mViewPager == null ? 0 : mViewPager.getCurrentItem());
	}

	/** Shows or hides the line under the selected tab. */
	public void setUnderLine(boolean underLine) {
		mStrip.showUnderLine = underLine;
		mStrip.invalidate();
	}

	/**
	 * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
	 * required to set any {@link ViewPager.OnPageChangeListener} through this method.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Pager events reach this listener after the tab strip has updated from them.
		mViewPagerPageChangeListener = listener;
	}

	/**
	 * Set the custom layout to be inflated for the tab views.
	 *
	 * @param layoutResId Layout id to be inflated
	 * @param textViewId  id of the {@link TextView} in the inflated view
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	/**
	 * Sets the content description of tab i, also set as the tag of its title view so it can be
	 * found with findViewWithTag.
	 */
	public void setContentDescription(int i, String desc) {
		// Descriptions are applied only when tabs are built, so set them before setViewPager.
		mContentDescriptions.put(i, desc);
	}

	/** Tabs stop reacting to clicks. */
	public void disableButtons() {
		setTabsEnabled(false);
	}

	public void enableButtons() {
		setTabsEnabled(true);
	}

	/**
	 * Affects only the tabs that exist now; tabs built by a later setViewPager are enabled.
	 */
	private void setTabsEnabled(boolean enabled) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			mTabStrip.getChildAt(i).setEnabled(enabled);
		}
	}

	/**
	 * Sets the associated view pager. Note that the assumption here is that the pager content
	 * (number of tabs and tab titles) does not change after this call has been made.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Old tabs and the listener on the old pager are dropped first; a null pager leaves the
		// strip empty.
		mTabStrip.removeAllViews();
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mInternalListener);
		}
		mViewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(mInternalListener);
			populateTabStrip();
		}
	}

	private TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabViewTextSize);
		textView.setTypeface(Typeface.DEFAULT);
		int padding = (int) (mTabViewPaddingDips * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	private void populateTabStrip() {
		final PagerAdapter adapter = mViewPager.getAdapter();
		final View.OnClickListener tabClickListener = new TabClickListener();

		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView = null;

			if (mTabViewLayoutId != 0) {
				// If there is a custom tab view layout id set, try and inflate it
				tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
				// If the id isn't found, tabTitleView stays null and the root is used when it is
				// itself a TextView.
				tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
			}

			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}

			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			LinearLayout.LayoutParams lp = mDistributeEvenly
					? new LinearLayout.LayoutParams(0, mTabHeight, 1)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTabHeight);
			// Each tab gets width / mMaxVisibleSize: 1080px and 4 give 270px. Screen width is used
			// before the layout has been measured.
			if (!mDistributeEvenly && mMaxVisibleSize > 0) {
				int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
				lp.width = width / mMaxVisibleSize;
			}
			tabView.setBackgroundColor(mTabBackGroundColor);
			if (tabTitleView != null) {
				tabTitleView.setText(adapter.getPageTitle(i));
			}
			tabView.setOnClickListener(tabClickListener);
			String desc = mContentDescriptions.get(i, null);
			if (desc != null) {
				tabView.setContentDescription(desc);
				if (tabTitleView != null) {
					tabTitleView.setTag(desc);
				}
			}

			mTabStrip.addView(tabView, lp);
			// Only the selected flag is set here; titles are coloured after the loop.
			if (i == mViewPager.getCurrentItem()) {
				tabView.setSelected(true);
			}
		}
		updateTitleColors(mViewPager.getCurrentItem());
	}

	private void updateTitleColors(int selected) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			View tabView = mTabStrip.getChildAt(i);
			// The default tab view is the TextView itself; custom tabs are searched by id.
			TextView title = mTabViewLayoutId != 0
					? (TextView) tabView.findViewById(mTabViewTextViewId)
					: (TextView) tabView;
			if (title != null) {
				title.setTextColor(i == selected ? mStrip.getTabColorizer().getSelectedTitleColor(i) : mTabTitleColor);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (mViewPager != null) {
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
	}

	private void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = mTabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}

		View selectedChild = mTabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			// Only the first tab at rest scrolls flush left; otherwise mTitleOffset of space stays
			// before it: left 300px, density 2, scroll 300 - 48 = 252.
			if (tabIndex > 0 || positionOffset > 0) {
				// If we're not at the first child and are mid-scroll, make sure we obey the offset
				targetScrollX -= mTitleOffset;
			}

			scrollTo(targetScrollX, 0);
		}
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int tabStripChildCount = mTabStrip.getChildCount();
			if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
				return;
			}

			mStrip.onViewPagerPageChanged(position, positionOffset);

			View selectedTitle = mTabStrip.getChildAt(position);
			// The fraction of the page scrolled becomes the same fraction of the tab's width, e.g.
			// 0.5 of a 200px tab is 100px.
			int extraOffset = (selectedTitle != null)
					? (int) (positionOffset * selectedTitle.getWidth())
					: 0;
			scrollToTab(position, extraOffset);

			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			mScrollState = state;

			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// While dragging or settling, onPageScrolled already moves the line; when idle the
			// selection jumps directly.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				mStrip.onViewPagerPageChanged(position, 0f);
				scrollToTab(position, 0);
			}
			for (int i = 0; i < mTabStrip.getChildCount(); i++) {
				mTabStrip.getChildAt(i).setSelected(position == i);
			}
			updateTitleColors(position);
			if (mViewPagerPageChangeListener != null) {
				mViewPagerPageChangeListener.onPageSelected(position);
			}
		}

	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < mTabStrip.getChildCount(); i++) {
				if (v == mTabStrip.getChildAt(i)) {
					// Tab index equals page index, as tabs are added in page order.
					mViewPager.setCurrentItem(i);
					return;
				}
			}
		}
	}

	/**
	 * The row of tabs; draws the dividers and the line under the selected tab.
	 */
	private static class SlidingTabStrip extends LinearLayout {

		private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
		private static final float DIVIDER_HEIGHT = 0.5f;

		private final int mSelectedIndicatorThickness;
		private final Paint mSelectedIndicatorPaint = new Paint();
		private final Paint mDividerPaint = new Paint();

		private int mSelectedPosition;
		private float mSelectionOffset;
		private boolean showUnderLine = true;

		private TabColorizer mCustomTabColorizer;
		private final TabColorizer mDefaultTabColorizer = new TabColorizer() {
			@Override
			public SlidingTabIndicator getIndicator(int position) {
				return SlidingTabIndicator.getDefaultIndicator();
			}

			@Override
			public int getDividerColor(int position) {
				return Color.TRANSPARENT;
			}

			@Override
			public int getSelectedTitleColor(int position) {
				// The default selected title colour matches the default indicator colour.
				return SlidingTabIndicator.getDefaultIndicator().getColor();
			}
		};

		SlidingTabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; the line and dividers are drawn there.
			setWillNotDraw(false);
			float density = getResources().getDisplayMetrics().density;
			mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
			// The stroke is 1dp truncated to whole pixels, e.g. density 1.5 gives 1px.
			mDividerPaint.setStrokeWidth((int) density);
		}

		void setCustomTabColorizer(TabColorizer customTabColorizer) {
			mCustomTabColorizer = customTabColorizer;
			invalidate();
		}

		TabColorizer getTabColorizer() {
			return mCustomTabColorizer != null ? mCustomTabColorizer : mDefaultTabColorizer;
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			final int height = getHeight();
			final int childCount = getChildCount();
			// Dividers are half the strip's height, centred vertically.
			final int dividerHeightPx = (int) (DIVIDER_HEIGHT * height);
			final TabColorizer tabColorizer = getTabColorizer();

			// Thick colored underline below the current selection
			if (childCount > 0 && showUnderLine) {
				// onPageScrolled only passes positions below the child count, so this child
				// exists.
				View selectedTitle = getChildAt(mSelectedPosition);
				SlidingTabIndicator indicator = tabColorizer.getIndicator(mSelectedPosition);
				int left = selectedTitle.getLeft();
				int right = selectedTitle.getRight();

				if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1)) {
					// Draw the selection partway between the tabs
					View nextTitle = getChildAt(mSelectedPosition + 1);
					// Linear blend between this tab and the next: offset 0.25 from left 0 to 200
					// gives 50.
					left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
					right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
				}

				if (indicator != null && indicator.isShowUnderLine()) {
					mSelectedIndicatorPaint.setColor(indicator.getColor());
					int bottom = height - indicator.getPaddingBottom();
					// The indicator padding insets the sides, raises the bottom and adds
					// paddingTop to the 3dp thickness.
					canvas.drawRect(left + indicator.getPaddingLeft(), bottom - mSelectedIndicatorThickness - indicator.getPaddingTop(),
							right - indicator.getPaddingRight(), bottom, mSelectedIndicatorPaint);
				}
			}

			// Vertical separators between the titles
			int separatorTop = (height - dividerHeightPx) / 2;
			// One divider at the right edge of each tab but the last.
			for (int i = 0; i < childCount - 1; i++) {
				View child = getChildAt(i);
				mDividerPaint.setColor(tabColorizer.getDividerColor(i));
				canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
						separatorTop + dividerHeightPx, mDividerPaint);
			}
		}
	}
}
