/*
 * Draws a vertical picker that renders adapter item views itself rather than adding them as
 * children. onMeasure takes the row height from item 0 (or 40 dp) and asks for five rows; onDraw
 * paints the current item and three rows either side shifted by scrollingOffset, then two divider
 * lines and fading shadows. Drags go through the GestureDetector into doScroll, and flings go into
 * the Scroller, whose positions computeScroll feeds to doScroll frame by frame. doScroll turns
 * accumulated pixels into item steps; when motion ends, justify animates the leftover offset to
 * zero and finishScrolling notifies scroll listeners. isTouching, isScrollingPerformed and
 * isJustifying decide which stage is running.
 */
package com.cyneren.wfx.module.view.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyneren.wfx.module.view.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: shows the adapter's items in a vertical wheel with the current item in the middle;
 * it is turned by dragging or flinging and stops on an item. Items above the first and below the
 * last are the adapter's empty items.
 */
public class YLWheelView extends View {

	/** 可见条目数 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Duration in ms of the snap-back and of an animated setCurrentItem turn.
	 */
	private static final int SCROLLING_DURATION = 400;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * Row height in px; it is 0 until the first measure, and setViewAdapter resets it so the next
	 * measure takes it again.
	 */
	private int itemHeight = 0;
	/** 内容的偏移(像素), 正数表示向下移动 */
	private int scrollingOffset;
	/**
	 * True from the first drag, fling or animated turn until finishScrolling, so each
	 * scrolling-started callback gets one matching finished callback.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Set while the Scroller runs a snap to the row boundary or an animated setCurrentItem rather
	 * than a fling.
	 */
	private boolean isJustifying;
	/**
	 * While the finger is down computeScroll does nothing, so Scroller frames do not fight the
	 * drag.
	 */
	private boolean isTouching;
	private boolean drawShadows = true;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Scroller Y already applied; computeScroll passes only the difference to doScroll, so every
	 * new Scroller run starts from 0 and resets this.
	 */
	private int lastScrollY;

	/**
	 * Passed to the adapter only as the parent argument; the item views are never added to it and
	 * are measured, laid out and drawn by hand.
	 */
	private final LinearLayout itemsParent;
	/**
	 * Recycled item views indexed by draw slot 0..6, not by adapter position, so the same view is
	 * rebound as the wheel turns.
	 */
	private final List<View> itemViews = new ArrayList<View>();
	/**
	 * Recycled empty-row views, indexed by the same draw slots.
	 */
	private final List<View> emptyViews = new ArrayList<View>();
	private final Paint linePaint = new Paint();
	private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF});
	private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
			new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF});

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	/**
	 * Any adapter change re-measures, because the row height may change, and redraws.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public YLWheelView(Context context) {
		this(context, null);
	}

	public YLWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(Color.parseColor("#DDDDDD"));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch halts a running fling or snap so the finger takes over.
				scroller.forceFinished(true);
				isJustifying = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous Y minus the current Y, so it is negated: dragging down
				// gives a positive delta and moves the content down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				// The fling starts at 0 with almost unbounded limits; computeScroll turns its Y
				// into deltas and stops it once it runs past either end.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
		// With long press off, a drag that pauses is still reported as scrolling.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Cached views came from the old adapter and must not be handed to the new one as
		// convertViews.
		itemViews.clear();
		emptyViews.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** With animated the wheel turns to the item; an index outside the items is ignored. */
	public void setCurrentItem(int index, boolean animated) {
		// Setting the item already shown does nothing, so no change event fires.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		if (animated && itemHeight > 0) {
			scroller.forceFinished(true);
			lastScrollY = 0;
			startScrolling();
			isJustifying = true;
			// The distance is the item gap plus undoing the current offset: going from item 2 to 5
			// with 40 px rows and offset 10 scrolls -130 px, and doScroll steps currentItem as
			// rows pass.
			scroller.startScroll(0, 0, 0, -(index - currentItem) * itemHeight - scrollingOffset, SCROLLING_DURATION);
			invalidate();
		} else {
			// Without animation, or before the first measure, the jump is immediate and any
			// leftover offset is dropped.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		isJustifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private void justify() {
		// Only a leftover offset needs animating; otherwise scrolling ends at once.
		if (scrollingOffset != 0 && itemHeight > 0) {
			isJustifying = true;
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLLING_DURATION);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	private void doScroll(int delta) {
		if (viewAdapter == null || itemHeight == 0) {
			return;
		}
		scrollingOffset += delta;
		// Whole rows passed; a positive offset (content moved down) means earlier items.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();
		int fixPos = scrollingOffset % itemHeight;
		// A remainder up to half a row is ignored, while a larger one makes the next row current:
		// offset 70 with 40 px rows gives count 1 and remainder 30, so pos steps once more and the
		// offset becomes 70 - 80 = -10.
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		// Past either end the index is clamped and count set so currentItem lands exactly on the
		// end, leaving the excess in scrollingOffset for computeScroll to stop the fling and
		// justify to pull back.
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		} else if (pos > 0 && fixPos > 0) {
			pos--;
			count++;
		} else if (pos < itemCount - 1 && fixPos < 0) {
			pos++;
			count--;
		}
		// setCurrentItem(pos, false) zeroes scrollingOffset, so the raw offset is kept here and
		// the remainder is rebuilt from it afterwards.
		int offset = scrollingOffset;
		if (pos != currentItem && pos >= 0) {
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * itemHeight;
		// A downward offset larger than the view height is folded into the range of one to two
		// view heights.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	@Override
	public void computeScroll() {
		// Nothing runs while idle or while the finger is down; onTouchEvent starts justify on
		// release.
		if (!isScrollingPerformed || isTouching) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Scroller positions are absolute from 0, so only the change since the last frame is
			// applied.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// stops a fling that has run past the first or last item
			if (!isJustifying && Math.abs(scrollingOffset) > itemHeight) {
				scroller.forceFinished(true);
			}
			// Requests the next frame, which calls computeScroll again.
			postInvalidate();
		} else if (isJustifying) {
			// An animated snap or turn has just ended, so the wheel is settled.
			finishScrolling();
		} else {
			// A fling ended or was stopped at an end, so the leftover offset is snapped to a row.
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or adapterless wheel still consumes touches, so nothing beneath reacts.
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			isTouching = true;
		} else if (action == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Keeps scrolling parents from stealing the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (action == MotionEvent.ACTION_UP && !isScrollingPerformed && itemHeight > 0) {
			// This runs before the detector sees the up, and only if no drag started, so only a
			// tap reports a click.
			int distance = (int) event.getY() - getHeight() / 2;
			// Tap distance from the centre is rounded to whole rows: with 40 px rows, 50 px below
			// gives (50 + 20) / 40 = 1 and -50 gives -1, while 15 px gives 0, so tapping the
			// current row reports nothing.
			int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
			int index = currentItem + items;
			if (items != 0 && index >= 0 && index < viewAdapter.getItemsCount()) {
				for (OnWheelClickedListener listener : clickingListeners) {
					listener.onItemClicked(this, index);
				}
			}
		}
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			isTouching = false;
			// A fling still running is left to computeScroll, which justifies when it ends; a drag
			// that stops under the finger needs the snap started here.
			if (isScrollingPerformed && scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
		return true;
	}

	private View getItemView(int index, int slot, int width) {
		// Positions outside the data use the adapter's empty item, so the ends of the wheel show
		// blank rows.
		boolean empty = index < 0 || index >= viewAdapter.getItemsCount();
		List<View> cache = empty ? emptyViews : itemViews;
		// The view drawn in this slot last time is handed back for reuse.
		View convert = slot < cache.size() ? cache.get(slot) : null;
		View view = empty ? viewAdapter.getEmptyItem(convert, itemsParent) : viewAdapter.getItem(index, convert, itemsParent);
		if (view == null) {
			return null;
		}
		// Slots are filled lazily; the list grows with nulls so set(slot) is in range.
		while (cache.size() <= slot) {
			cache.add(null);
		}
		cache.set(slot, view);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// A width of 0 lets the view take its natural width, which onMeasure needs for a
		// wrap_content wheel; the height is always unconstrained.
		view.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Once the row height is known every view is laid out to it, so rows stack evenly in
		// onDraw.
		view.layout(0, 0, view.getMeasuredWidth(), itemHeight > 0 ? itemHeight : view.getMeasuredHeight());
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			// Only an exact width is imposed on the sample item; otherwise its natural width
			// decides the wheel's width.
			int fixedWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0;
			View first = getItemView(0, 0, fixedWidth);
			if (first != null) {
				itemHeight = first.getMeasuredHeight();
				width = first.getMeasuredWidth();
			}
		}
		if (itemHeight == 0) {
			// Falls back to 40 dp when the adapter is missing, empty or returns no view, so the
			// wheel still has a size.
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		int w = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// Five rows tall: with 40 px rows and no padding it asks for 200 px.
		int h = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int center = getHeight() / 2;
		if (viewAdapter != null && itemHeight > 0) {
			// Three rows beyond the centre each way: two visible neighbours plus one that slides
			// in while scrolling.
			int half = VISIBLE_ITEMS / 2 + 1;
			// Top of the centre row shifted by the scroll offset; row i is drawn i rows above or
			// below it.
			int top = center - itemHeight / 2 + scrollingOffset;
			for (int i = -half; i <= half; i++) {
				// Slot i + half, from 0 to 6, ties each recycled view to its screen position.
				View view = getItemView(currentItem + i, i + half, width);
				if (view == null) {
					continue;
				}
				int save = canvas.save();
				canvas.translate(getPaddingLeft(), top + i * itemHeight);
				view.draw(canvas);
				canvas.restoreToCount(save);
			}
		}
		// The two lines frame the centre row, which holds the current item.
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
		if (drawShadows) {
			// Shadows cover everything above and below the centre row.
			int shadowHeight = center - itemHeight / 2;
			topShadow.setBounds(0, 0, getWidth(), shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
			bottomShadow.draw(canvas);
		}
	}
}
