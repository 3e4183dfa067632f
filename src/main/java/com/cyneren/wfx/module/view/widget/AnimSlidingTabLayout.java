/*
 * Specializes the base sliding tab strip so that each tab uses a layout holding two symbol views
 * and a vertically scrolling text switcher. All three constructors install that layout.
 * setAnimText changes one tab's switcher text, with or without animation, and setAnimColor colors
 * every tab by whether it is the pager's current page. setAnimColor depends on the ViewPager held
 * by the base class, so it must be called after setViewPager.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.widget.slidetab.BaseSlidingTabLayout;

/**
 * 可以达到tab之间联动动画的滚动条
 * 
 */
public class AnimSlidingTabLayout extends BaseSlidingTabLayout {

	public AnimSlidingTabLayout(Context context) {
		super(context);
		setAnimView();
	}

	public AnimSlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAnimView();
	}

	public AnimSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAnimView();
	}

	private void setAnimView() {
		// 设置自定义tab布局
		setCustomTabView(R.layout.slidingtab_anim_view, R.id.tv_tab_title);
	}

	/**
	 * 設置動畫文字
	 * 
	 * @param position
	 *            item下標
	 * @param newText
	 *            文字内容
	 * @param performAnim
	 *            是否需要动画
	 * @param type
	 *            动画类型
	 * 
	 * */
	public void setAnimText(final int position, String newText, boolean performAnim, VerticalScrollTextSwitcher.AnimType type) {
		// position must be an existing tab index; an out-of-range index makes getChildAt return
		// null, and the lookup then throws.
		VerticalScrollTextSwitcher tv_tab_auto = (VerticalScrollTextSwitcher) mTabStrip.getChildAt(position)
				.findViewById(R.id.tv_tab_auto);
		if (performAnim) {
			// The animation type is set before the text so that the change plays with it;
			// setCurrentText swaps the text without animating.
			tv_tab_auto.setAnimation(type);
			tv_tab_auto.setText(newText);
		} else {
			tv_tab_auto.setCurrentText(newText);
		}

	}

	/**
	 * 設置動畫文字颜色
	 * 
	 * @param currentColor
	 *            当前选中tab的颜色
	 * @param nextColor
	 *            其他tab的颜色
	 * 
	 * */
	public void setAnimColor(int currentColor, int nextColor) {

		if (mViewPager == null) {
			throw new NullPointerException("call it must after setViewPager");
		}

		final int position = mViewPager.getCurrentItem();
		// 遍历设置颜色

		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			View tabtView = mTabStrip.getChildAt(i);
			TextView tv_symbol_left = (TextView) tabtView.findViewById(R.id.tv_symbol_left);
			TextView tv_symbol_right = (TextView) tabtView.findViewById(R.id.tv_symbol_right);
			VerticalScrollTextSwitcher textSwitcher = (VerticalScrollTextSwitcher) tabtView.findViewById(R.id.tv_tab_auto);
			// Both of the switcher's views are colored so the text keeps its color whichever view
			// shows it next.
			TextView currentTextView = (TextView) textSwitcher.getCurrentView();
			TextView nextTextView = (TextView) textSwitcher.getNextView();

			if (i == position) {
				// currentColor and nextColor are color resource ids resolved here, not color
				// values.
				tv_symbol_left.setTextColor(getResources().getColor(currentColor));
				tv_symbol_right.setTextColor(getResources().getColor(currentColor));
				currentTextView.setTextColor(getResources().getColor(currentColor));
				nextTextView.setTextColor(getResources().getColor(currentColor));
			} else {
				tv_symbol_left.setTextColor(getResources().getColor(nextColor));
				tv_symbol_right.setTextColor(getResources().getColor(nextColor));
				currentTextView.setTextColor(getResources().getColor(nextColor));
				nextTextView.setTextColor(getResources().getColor(nextColor));
			}
		}

	}

}
