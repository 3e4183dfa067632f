package com.cyneren.wfx.module.view.widget.wheelview;

/**
 * 滚轮滚动事件监听
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始
	 *
	 * @param wheel 滚动滚轮
	 */
	void onScrollingStarted(YLWheelView wheel);
	
	/**
	 * 滚动结束
	 *
	 * @param wheel 滚动滚轮
	 */
	void onScrollingFinished(YLWheelView wheel);
}
