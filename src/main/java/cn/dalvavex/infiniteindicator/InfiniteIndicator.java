/*
 * A RelativeLayout that holds a ViewPager of images and a dot indicator over the pager's bottom
 * edge. Pages given to addPages go to the inner adapter. When looping is on and there is more than
 * one page, the adapter reports the real page count times a fixed loop factor and maps each
 * position back to a real page by modulo. A handler on the main thread posts a task that moves the
 * pager one item forward each interval while the running flag is set. Touch events, detaching and
 * attaching cancel this task or post it again. Call setImageLoader before pages are shown, because
 * items created while no loader is set stay blank.
 */
package cn.dalvavex.infiniteindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.dalvavex.infiniteindicator.indicator.CircleIndicator;
import cn.dalvavex.infiniteindicator.loader.ImageLoader;
import cn.dalvavex.infiniteindicator.page.Page;

/**
 * Banner: a ViewPager of images that can loop endlessly and turn by itself every interval, with a
 * dot indicator over its bottom edge. Touching the banner pauses the turning.
 */
public class InfiniteIndicator extends RelativeLayout
{
	/**
	 * Both values keep the indicator on the bottom edge. Right_Bottom aligns it to the right, and
	 * every other value centres it horizontally.
	 */
	public enum IndicatorPosition
	{
		Center_Bottom, Right_Bottom
	}

	/** Loop length used when infinite: the real pages repeat this many times. */
	private static final int LOOP = 1000;

	private final ViewPager mViewPager;
	private final CircleIndicator mIndicator;
	/**
	 * Reads mPages, and mInfinite through isLooping, so it must be notified after either of them
	 * changes; refresh does this.
	 */
	private final RecyclePagerAdapter mAdapter = new RecyclePagerAdapter();
	/**
	 * addPages only appends, so passing the same list twice shows each page twice.
	 */
	private final List<Page> mPages = new ArrayList<>();
	/**
	 * Stays null until setImageLoader runs; items created before then get no image.
	 */
	private ImageLoader mImageLoader;
	private boolean mInfinite;
	private int mInterval = 2500;
	/**
	 * start sets this and stop clears it. Touch handling and reattaching post the task again only
	 * while it is true.
	 */
	private boolean mRunning;
	/**
	 * Bound to the main looper, so the scroll task always touches the ViewPager on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mScrollTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (mRunning)
			{
				// With zero or one page the pager does not move, but the task keeps posting
				// itself, so turning begins once more pages are added.
				if (mAdapter.getRealCount() > 1)
				{
					// Example: looping with 3 pages gives 3000 items, so from item 2999 next is
					// 3000, which is not below 3000, and the pager wraps to 0. Without looping,
					// item 2 goes to 3 and also wraps to 0.
					int next = mViewPager.getCurrentItem() + 1;
					mViewPager.setCurrentItem(next < mAdapter.getCount() ? next : 0);
				}
				// mInterval is read again on every post, so a setInterval call applies from the
				// following turn.
				mHandler.postDelayed(this, mInterval);
			}
		}
	};

	public InfiniteIndicator(Context context)
	{
		this(context, null);
	}

	/**
	 * The pager is added first so the indicator, added after it, draws on top. setViewPager runs
	 * last, once the pager already has its adapter.
	 */
	public InfiniteIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(mAdapter);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new CircleIndicator(context);
		// 8 dp in pixels: a density of 2.0 gives 16 px of padding on each side.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		mIndicator.setPadding(pad, pad, pad, pad);
		addView(mIndicator);
		setPosition(IndicatorPosition.Center_Bottom);
		mIndicator.setViewPager(mViewPager);
	}

	public void setPosition(IndicatorPosition position)
	{
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(position == IndicatorPosition.Right_Bottom ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
		mIndicator.setLayoutParams(lp);
	}

	/**
	 * A null argument throws NullPointerException at initLoader. Pages already on screen are not
	 * reloaded with the new loader.
	 */
	public void setImageLoader(ImageLoader imageLoader)
	{
		mImageLoader = imageLoader;
		mImageLoader.initLoader(getContext());
	}

	public void addPages(List<Page> pages)
	{
		mPages.addAll(pages);
		refresh();
	}

	/** Looping is used only when there is more than one page. */
	public void setInfinite(boolean infinite)
	{
		// Goes through refresh, so the current item jumps back to the start position.
		mInfinite = infinite;
		refresh();
	}

	/** Time between two automatic page turns, in milliseconds. */
	public void setInterval(int interval)
	{
		// A task that is already posted keeps its old delay; the new value applies to the next
		// post.
		mInterval = interval;
	}

	public CircleIndicator getPagerIndicator()
	{
		return mIndicator;
	}

	/** Starts turning the pages every interval. */
	public void start()
	{
		// Stopping first removes any pending post, so calling start twice never leaves two chains
		// of the task running.
		stop();
		mRunning = true;
		mHandler.postDelayed(mScrollTask, mInterval);
	}

	/**
	 * Called only from start; nothing else clears mRunning.
	 */
	private void stop()
	{
		mRunning = false;
		mHandler.removeCallbacks(mScrollTask);
	}

	private void refresh()
	{
		// The adapter is notified before setCurrentItem, so the pager already knows the new item
		// count when it jumps.
		mAdapter.notifyDataSetChanged();
		int real = mAdapter.getRealCount();
		// start in the middle of the loop so the user can also swipe backwards
		mViewPager.setCurrentItem(isLooping() ? real * (LOOP / 2) : 0, false);
		// With zero or one page the indicator is removed from layout.
		mIndicator.setVisibility(real > 1 ? VISIBLE : GONE);
		mIndicator.notifyDataSetChanged();
	}

	private boolean isLooping()
	{
		return mInfinite && mPages.size() > 1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (mRunning)
		{
			int action = ev.getAction();
			// ACTION_DOWN cancels the pending turn, so the pager never turns while a finger is
			// down. ACTION_MOVE leaves the task alone.
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			{
				mHandler.removeCallbacks(mScrollTask);
			}
			// After the finger lifts or the gesture is cancelled, the next turn comes one full
			// interval later.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			{
				mHandler.postDelayed(mScrollTask, mInterval);
			}
		}
		// The event is always passed on, so the pager still receives swipes and clicks whether or
		// not turning is active.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// mRunning is left set, so onAttachedToWindow can resume turning when the view comes back.
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (mRunning)
		{
			// The task is removed before it is posted again, so reattaching never doubles the
			// chain.
			mHandler.removeCallbacks(mScrollTask);
			mHandler.postDelayed(mScrollTask, mInterval);
		}
	}

	/** Pager adapter over the pages; getRealCount is the number of distinct pages. */
	public class RecyclePagerAdapter extends PagerAdapter
	{
		public int getRealCount()
		{
			return mPages.size();
		}

		@Override
		public int getCount()
		{
			// Example: 4 pages with looping give 4000 items; without looping, 4.
			return isLooping() ? getRealCount() * LOOP : getRealCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// The key object returned by instantiateItem is the ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Example: with 3 pages, pager position 1502 maps to real page 1502 % 3 = 2.
			final int realPosition = position % getRealCount();
			final Page page = mPages.get(realPosition);
			// Each call creates a new ImageView; destroyItem only removes it from the container.
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (mImageLoader != null)
			{
				mImageLoader.load(container.getContext(), imageView, page.res);
			}
			// The click reports realPosition, not the pager position, so listeners always see an
			// index below the page count.
			imageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (page.onPageClickListener != null)
					{
						page.onPageClickListener.onPageClick(realPosition, page);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}
	}
}
