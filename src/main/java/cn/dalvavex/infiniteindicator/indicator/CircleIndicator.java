package cn.dalvavex.infiniteindicator.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import cn.dalvavex.infiniteindicator.InfiniteIndicator;

import com.cyneren.wfx.module.view.widget.CirclePageIndicator;

/**
 * Dot indicator of an InfiniteIndicator: one dot per real page, however many times the pages
 * repeat in the looping pager.
 */
public class CircleIndicator extends CirclePageIndicator
{
	public CircleIndicator(Context context)
	{
		super(context);
	}

	public CircleIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getCount()
	{
		// mViewPager comes from the parent class and is null until setViewPager is called.
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		// For the banner's adapter there is one dot per distinct page, not per looped item; other
		// adapters keep the parent's count.
		if (adapter instanceof InfiniteIndicator.RecyclePagerAdapter)
		{
			return ((InfiniteIndicator.RecyclePagerAdapter) adapter).getRealCount();
		}
		return super.getCount();
	}

	@Override
	protected int getIndicatorPosition(int position)
	{
		int count = getCount();
		// Maps a looped item to its dot. Example: 3 pages, item 1501 gives dot 1. A count of 0
		// yields 0 to avoid dividing by zero.
		return count == 0 ? 0 : position % count;
	}
}
